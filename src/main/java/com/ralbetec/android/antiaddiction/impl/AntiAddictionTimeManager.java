/*
 * Runs two Android CountDownTimers in turn: a usage countdown that accumulates played time up to
 * usageLimit seconds, and a rest countdown that accumulates rest time up to sleepLimit seconds.
 * When usage runs out, usageFinished is set and persisted through SpUtil, and callbacks receive
 * onUsageFinish. A later startSleepTimer begins the rest countdown, and when it finishes, usage
 * state is cleared and onSleepFinish is fired so usage can start anew. The usageEnabled and
 * sleepEnabled flags decide whether each timer may start, and all state lives in the single
 * instance returned by getInstance.
 */
package com.ralbetec.android.antiaddiction.impl;

import android.os.CountDownTimer;

import com.ralbetec.android.antiaddiction.IAntiAddictionTimeManager;
import com.ralbetec.android.antiaddiction.IAntiAddictionTimeManagerCallback;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对使用时长计时器和休息计时器的统一管理
 */
public class AntiAddictionTimeManager implements IAntiAddictionTimeManager {

    /**
     * 使用时长，以秒为单位
     */
    private long usageLimit = 30 * 60;

    /**
     * 以毫秒为单位
     */
    private long playTimeMillis;
    /**
     * True while a usage timer is scheduled; startUsageTimer returns early while it is set, so
     * only one usage timer runs at a time.
     */
    private boolean usageRunning;
    private CountDownTimer usageTimer;

    /**
     * 以秒为单位
     */
    private long sleepLimit = 5 * 60;

    /**
     * Rest time accumulated across pauses, in milliseconds; startSleepTimer subtracts it from the
     * limit, so a paused rest resumes instead of starting over.
     */
    private long sleepTimeMillis;
    private boolean sleepRunning;
    private CountDownTimer sleepTimer;

    private String nightStart = "22:00";
    private String nightEnd = "8:00";

    private List checkPeriods = new ArrayList();

    //使用时长到达标志位
    private boolean usageFinished;
    /**
     * Set when a rest countdown completes; cleared by resetSleepState or by the first tick of a
     * new rest timer.
     */
    private boolean sleepFinished;

    //计时回调
    private final List<IAntiAddictionTimeManagerCallback> callbacks = new ArrayList<>();

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the
     * instance lazily and only once.
     */
    private static final class SingletonHolder {

        public static final AntiAddictionTimeManager INSTANCE = new AntiAddictionTimeManager();
    }

    /**
     * 普通定时器时间间隔
     */
    private long tickInterval = 1000;

    /**
     * 检测使用时长
     */
    private boolean usageEnabled = true;

    /**
     * 检测休息时长
     */
    private boolean sleepEnabled = true;

    public static AntiAddictionTimeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AntiAddictionTimeManager() {
    }

    /**
     * Builds a rest countdown but does not start it. On finish, it marks rest done, clears usage
     * state including the persisted finished flag, and fires onSleepFinish, which lets the next
     * startUsage count a fresh usage period.
     */
    private CountDownTimer createSleepTimer(long millisInFuture, long countDownInterval) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Adds the interval rather than the measured elapsed time, so accumulated rest
                // grows in whole ticks.
                sleepTimeMillis += countDownInterval;
                L.verbose("AntiAddictionTimeManager", "sleepLeftTime:" + sleepTimeMillis);
                sleepRunning = true;
                if (sleepFinished) {
                    sleepFinished = false;
                }
            }

            @Override
            public void onFinish() {
                L.d("AntiAddictionTimeManager", "休息计时结束");
                sleepFinished = true;
                sleepRunning = false;
                resetUsageState();
                notifyTimeChanged("ANTI_ADDICTION_LEFT_TIME_TYPE");
            }
        };
    }

    private void resetSleepState() {
        sleepTimeMillis = 0;
        sleepFinished = false;
        sleepRunning = false;
        if (null != sleepTimer) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    private void resetUsageState() {
        playTimeMillis = 0;
        setUsageFinished(false);
        usageRunning = false;
        if (null != usageTimer) {
            usageTimer.cancel();
            usageTimer = null;
        }
    }

    /**
     * Persists the flag together with a timestamp: true stores the current wall-clock millis, and
     * false stores 0.
     */
    private void setUsageFinished(boolean usageFinished) {
        this.usageFinished = usageFinished;

        SpUtil.getInstance()
                .putBoolean("sp_persist_anti_addiction_time_finish", usageFinished);
        if (usageFinished) {
            SpUtil.getInstance()
                    .putLong("sp_persist_anti_addiction_time_finish_current_time_millis",
                            System.currentTimeMillis());
        } else {
            SpUtil.getInstance()
                    .putLong("sp_persist_anti_addiction_time_finish_current_time_millis", 0L);
        }
    }

    private void notifyTimeTypeChanged(String checkType) {
        for (IAntiAddictionTimeManagerCallback callback : callbacks) {
            callback.onUsageFinish(checkType);
        }
    }

    /**
     * Starts counting only the remaining usage. For example, with usageLimit 1800 s and
     * playTimeMillis 600000, the countdown runs for 1800000 - 600000 = 1200000 ms. If played time
     * already covers the limit, usage is marked finished and no timer is created.
     */
    private void startUsageTimer() {
        if (!usageEnabled || usageRunning) {
            return;
        }

        // While usage is finished, nothing is counted; callbacks are told again on each call until
        // rest finishes or usage is cleared.
        if (usageFinished) { // 使用时长计时结束, 休息等待
            //已达到使用时长，直接通知回调
            notifyTimeTypeChanged("ANTI_ADDICTION_LEFT_TIME_TYPE");
            return;
        }

        long startMillis = getUsageLimit() * 1000;

        if (playTimeMillis > 0) {
            startMillis -= playTimeMillis;

            if (startMillis <= 0) {
                L.d("AntiAddictionTimeManager", "到达使用时长");
                setUsageFinished(true);
                usageRunning = false;

                notifyTimeTypeChanged("ANTI_ADDICTION_LEFT_TIME_TYPE");
                return;
            }
        }

        // Any rest progress is discarded when usage begins, so a partial rest must start over next
        // time.
        resetSleepState();
        L.d("AntiAddictionTimeManager", "开始使用时长计时");
        CountDownTimer timer = new CountDownTimer(startMillis, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                playTimeMillis += tickInterval;
                L.verbose("AntiAddictionTimeManager", "playTime:" + playTimeMillis);
                usageRunning = true;
                if (usageFinished) {
                    setUsageFinished(false);
                }
            }

            @Override
            public void onFinish() {
                L.d("AntiAddictionTimeManager", "使用时长计时结束，达到使用时长");
                setUsageFinished(true);
                usageRunning = false;
                notifyTimeTypeChanged("ANTI_ADDICTION_LEFT_TIME_TYPE");
            }
        };
        usageTimer = timer;
        // Set before start so that a second call arriving before the first tick returns early
        // instead of creating a second timer.
        usageRunning = true;
        timer.start();
    }

    public long getSleepLimit() {
        return this.sleepLimit;
    }

    public long getUsageLimit() {
        return this.usageLimit;
    }

    public int getPlayedSeconds() {
        // Adds one tick before dividing. For example, 5000 ms gives (5000 + 1000) / 1000 = 6
        // seconds, while 0 ms gives 0.
        return playTimeMillis > 0 ? (int) (playTimeMillis + tickInterval) / 1000 : 0;
    }

    @Override
    public void clearUsage() {
        resetUsageState();
        notifyTimeReset();
    }

    private void notifyTimeReset() {
        for (IAntiAddictionTimeManagerCallback callback : callbacks) {
            callback.onUsageCleared();
        }
    }

    /**
     * Acts only when rest is currently running: it discards rest progress and starts a full-length
     * countdown. A paused or idle rest is left alone.
     */
    @Override
    public void restartSleepTimer() {
        if (sleepRunning) {
            if (null != sleepTimer) {
                sleepTimer.cancel();
                sleepTimer = null;
            }
            sleepTimeMillis = 0;
            CountDownTimer timer = createSleepTimer(getSleepLimit() * 1000,
                    tickInterval);
            sleepTimer = timer;
            timer.start();
        }
    }

    @Override
    public IAntiAddictionTimeManager addCallback(
            IAntiAddictionTimeManagerCallback callback) {
        // Null and already-registered callbacks are ignored; this class has no way to remove one.
        if (null != callback && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return this;
    }

    @Override
    public void enableUsageCheck() {
        setUsageEnabled(true);
    }

    /**
     * Keeps playTimeMillis, so the next startUsageTimer resumes from the remainder.
     */
    @Override
    public void pauseUsageTimer() {
        L.d("AntiAddictionTimeManager", "使用时长计时暂停");
        if (null != usageTimer) {
            usageRunning = false;
            usageTimer.cancel();
            usageTimer = null;
        }
    }

    @Override
    public void startUsage() {
        startUsageTimer();
    }

    private void notifyTimeChanged(String checkType) {
        for (IAntiAddictionTimeManagerCallback callback : callbacks) {
            callback.onSleepFinish(checkType);
        }
    }

    /**
     * Limits are in seconds and take effect the next time a timer is created; a running timer
     * keeps its original length.
     */
    @Override
    public IAntiAddictionTimeManager setLimits(int usageLimit,
                                               int sleepLimit, String nightStart, String nightEnd) {
        this.usageLimit = usageLimit;
        this.sleepLimit = sleepLimit;
        this.nightStart = nightStart;
        this.nightEnd = nightEnd;
        return this;
    }

    @Override
    public int getRemainingTime() {
        // For example, with a limit of 1800 s and 6 played seconds, this returns 1794.
        return (int) (getUsageLimit() - getPlayedSeconds());
    }

    /**
     * Disables both checks and clears both timers without calling any callback; the persisted
     * finished flag is also reset to false.
     */
    @Override
    public void stopAll() {
        setUsageEnabled(false);
        setSleepEnabled(false);
        resetUsageState();
        resetSleepState();
    }

    //休息计时处理

    @Override
    public void setSleepEnabled(boolean enabled) {
        this.sleepEnabled = enabled;
    }

    @Override
    public void pauseSleepTimer() {
        L.d("AntiAddictionTimeManager", "休息计时暂停");
        if (null != sleepTimer) {
            sleepRunning = false;
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    @Override
    public void startSleepTimer(boolean countDownTimerSleepFinish) {
        if (!sleepEnabled) {
            return;
        }
        if (!usageFinished && !countDownTimerSleepFinish) {
            return;
        }

        if (sleepRunning) {
            return;
        }

        L.d("AntiAddictionTimeManager", "开始休息计时,countDownTimerSleepFinish=" + sleepFinished);

        //已达到休息时长，则重置使用计时并通知回调
        if (sleepFinished) {
            resetUsageState();
            notifyTimeChanged("ANTI_ADDICTION_LEFT_TIME_TYPE");
            return;
        }

        long startMillis = getSleepLimit() * 1000;

        if (sleepTimeMillis > 0) {
            // Resumes a paused rest. For example, with sleepLimit 300 s and sleepTimeMillis
            // 120000, the countdown runs for 300000 - 120000 = 180000 ms.
            startMillis -= sleepTimeMillis;
            if (startMillis <= 0) {
                L.d("AntiAddictionTimeManager", "休息计时结束");
                sleepFinished = true;
                sleepRunning = false;
                resetUsageState();
                notifyTimeChanged("ANTI_ADDICTION_LEFT_TIME_TYPE");
                return;
            }
        }

        CountDownTimer timer = createSleepTimer(startMillis, tickInterval);
        sleepTimer = timer;
        // Set before start so that a repeated call returns early through the sleepRunning check.
        sleepRunning = true;
        timer.start();
    }

    @Override
    public void enableSleep() {
        setSleepEnabled(true);
    }

    @Override
    public void setUsageEnabled(boolean enabledUsage) {
        this.usageEnabled = enabledUsage;
    }

    /**
     * Clears both timers and their progress but, unlike clearUsage, notifies no callback.
     */
    @Override
    public void resetCountDown() {
        L.d("AntiAddictionTimeManager", "resetCountDownTime");
        resetUsageState();
        resetSleepState();
    }

    @Override
    public IAntiAddictionTimeManager setCheckPeriods(List checkPeriods) {
        // A null or empty list is ignored, so the previous periods are kept.
        if (CollectionUtils.isNotEmpty(checkPeriods)) {
            this.checkPeriods = checkPeriods;
        }
        return this;
    }
}
