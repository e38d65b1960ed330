/*
 * Keeps a process-wide play allowance and the rest period that follows it. Each is driven by an
 * Android CountDownTimer that adds one tick interval to an elapsed-time field on every tick.
 * startTimeCheck first checks a configured night window and then runs the play timer. When that
 * timer finishes, its finished flag and a timestamp are persisted, and startSleepCountDownTimer
 * can run the rest timer. The end of the rest timer clears the play state so that a new allowance
 * can start. Each state change is sent as a numbered message, tagged with a type string, to the
 * Messenger of the current process.
 */
package com.ralbetec.android.game.manager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.muiltprocess.bean.AppProcessInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Description：防沉迷计时管理
 */
public class AntiAddictionTimeManager {

    /**
     * Elapsed play time in ms since the last reset. It grows by countDownInterval on each tick and
     * is subtracted from the allowance on restart, so a stopped timer resumes instead of starting
     * over.
     */
    private long leftTime;
    //当前计时是否结束（需要保存以判断休息计时的情况）
    private boolean countDownTimerFinish;
    //是否需要进行晚上睡眠时间段检测
    private boolean needNightSleepTimePeriodCheck = true;
    //当前是否有计时在运行
    private boolean countDownTimerRunning;
    //计时器
    private CountDownTimer leftTimer;

    /**
     * Elapsed rest time in ms. It is accumulated per tick and subtracted from the configured rest
     * length when the rest timer starts.
     */
    private long restLeftTime;
    //休息计时是否结束
    private boolean countDownTimerSleepFinish;
    //休息计时器
    private CountDownTimer sleepLeftTimer;
    //当前是否有休息计时在运行
    private boolean countDownTimerSleepRunning;
    //一天时间
    private static final long ONE_DAY_TIME_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Set to 1000 in the constructor. It is both the CountDownTimer interval and the amount added
     * to the elapsed fields on each tick.
     */
    private long countDownInterval;

    /**
     * The JVM creates the instance once, when getDefault first loads this holder class.
     */
    private static final class SingletonHolder {
        public static final AntiAddictionTimeManager instance = new AntiAddictionTimeManager();
    }

    /**
     * 获取防沉迷管理实例
     */

    public static AntiAddictionTimeManager getDefault() {
        return SingletonHolder.instance;
    }

    /**
     * Restores state saved by saveSleepCountDownTimeStatus, and only a finished play session
     * matters. If the rest length has already passed since the saved finish time, everything is
     * reset. Otherwise the rest already spent is credited. Example: a 600 s rest and 250,700 ms
     * since finish give restLeftTime 250,000 and a 350,000 ms rest timer.
     */
    private AntiAddictionTimeManager() {
        countDownInterval = 1000;
        countDownTimerFinish = SpUtil.getDefaultInstance().getBoolean("persist_anti_addiction_time_finish", false);
        if (countDownTimerFinish) {
            long finishCurrentTimeMillis = SpUtil.getDefaultInstance().getLong("persist_anti_addiction_time_finish_current_time_millis", 0);
            if (finishCurrentTimeMillis > 0) {
                long sleepTimeMillis = BBGame.getInstance().getAntiAddictionSleepTime() * 1000;
                long currentTimeMillis = System.currentTimeMillis() - finishCurrentTimeMillis;
                if (currentTimeMillis >= sleepTimeMillis) {
                    resetCountDownTime();
                } else {
                    restLeftTime = (int) (currentTimeMillis / 1000) * 1000;
                    leftTime = BBGame.getInstance().getAntiAddictionTime() * 1000;
                    // False is enough here because countDownTimerFinish is already true.
                    startSleepCountDownTimer(false);
                }
            } else {
                // Finished with no saved timestamp: the allowance counts as used up and no rest
                // timer starts.
                leftTime = BBGame.getInstance().getAntiAddictionTime() * 1000;
            }
        }
    }

    /**
     * 开始计时
     */
    public void startTimeCheck() {
        // The check stays armed until one call finds the time outside the window. After that,
        // calls skip it until resetNightSleepTimePeriodCheck arms it again.
        if (needNightSleepTimePeriodCheck) {
            boolean isNightSleepTimePeriod = nightSleepTimePeriodCheck();
            if (isNightSleepTimePeriod) {
                L.d("CountDownTimer", "睡眠时间段");
                //当前在睡眠时间段
                sendMsgToClient(1221, "ANTI_ADDICTION_NIGHT_SLEEP_TYPE");
                // The flag stays true, so each call during the window repeats the check and the
                // message.
                return;
            } else {
                needNightSleepTimePeriodCheck = false;
            }
        }
        startCountDownTimer();
    }

    /**
     * Formats the current local time with the given pattern. Returns null if formatting throws,
     * for example on an invalid pattern.
     */
    private String getCurrentDate(String pattern) {
        SimpleDateFormat mFormatter = null;
        String dateString = null;
        try {
            GregorianCalendar ca = new GregorianCalendar();
            Date currentTime = ca.getTime();
            mFormatter = new SimpleDateFormat(pattern);
            dateString = mFormatter.format(currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 晚上睡眠时间段检测
     *
     * @return true:在睡眠时间段false:不在睡眠时间段
     */
    public boolean nightSleepTimePeriodCheck() {
        // Once the check is disarmed, this returns false without reading the clock.
        if (!needNightSleepTimePeriodCheck) {
            return false;
        }
        boolean period = false;
        try {
            String nightSleepTime = BBGame.getInstance().getAntiAddictionNightSleepTime();
            String nightRiseTime = BBGame.getInstance().getAntiAddictionNightRiseTime();
            // Both configured times are parsed as HH:mm on today's date. An empty value or a parse
            // failure yields false.
            if (!TextUtils.isEmpty(nightSleepTime) && !TextUtils.isEmpty(nightRiseTime)) {
                long currentTimeMillis = new Date().getTime();
                String nightSleepTimeMillis;
                String nightRiseTimeMillis;
                String currentDate = getCurrentDate("yyyy-MM-dd");
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                nightSleepTimeMillis = timeFormat.parse(currentDate + " " + nightSleepTime).getTime() + "";
                nightRiseTimeMillis = timeFormat.parse(currentDate + " " + nightRiseTime).getTime() + "";
                if (!TextUtils.isEmpty(nightSleepTimeMillis) && !TextUtils.isEmpty(nightRiseTimeMillis)) {
                    long nightSleepTimeLongMillis = Long.parseLong(nightSleepTimeMillis);
                    long nightRiseTimeLongMillis = Long.parseLong(nightRiseTimeMillis);
                    // A rise time earlier than the sleep time means the window crosses midnight.
                    // With sleep 22:00 and rise 08:00, at 07:00 the window becomes yesterday 22:00
                    // to today 08:00, so the result is true. At 21:00 it becomes today 22:00 to
                    // tomorrow 08:00, so the result is false.
                    if (currentTimeMillis < nightRiseTimeLongMillis && nightRiseTimeLongMillis < nightSleepTimeLongMillis) {
                        nightSleepTimeLongMillis = nightSleepTimeLongMillis - ONE_DAY_TIME_MILLIS;
                    } else if (nightRiseTimeLongMillis < nightSleepTimeLongMillis) {
                        nightRiseTimeLongMillis = nightRiseTimeLongMillis + ONE_DAY_TIME_MILLIS;
                    }
                    // Both bounds are exclusive.
                    if ((nightSleepTimeLongMillis < currentTimeMillis) && (currentTimeMillis < nightRiseTimeLongMillis)) {
                        period = true;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return period;
    }

    /**
     * 开始计时
     */
    private void startCountDownTimer() {
        // Starting again while a timer runs only re-sends message 1224 and does not create a
        // second timer.
        if (countDownTimerRunning) {
            sendMsgToClient(1224, "ANTI_ADDICTION_LEFT_TIME_TYPE");
            return;
        }
        L.d("CountDownTimer", "开始计时");
        //计时已结束，直接通知
        if (countDownTimerFinish) {
            //防沉迷时间到
            sendMsgToClient(1221, "ANTI_ADDICTION_LEFT_TIME_TYPE");
            return;
        }
        // The remaining play time is the allowance minus elapsed time. Example: a 3600 s allowance
        // and leftTime 600,000 give a 3,000,000 ms timer.
        long totalTime = BBGame.getInstance().getAntiAddictionTime() * 1000;
        if (leftTime > 0) {
            totalTime = totalTime - leftTime;
            if (totalTime <= 0) {
                L.d("CountDownTimer", "计时结束222");
                // Persisting the finish and its timestamp lets startSleepCountDownTimer and the
                // constructor begin the rest period.
                saveSleepCountDownTimeStatus(true);
                countDownTimerRunning = false;
                sendMsgToClient(1221, "ANTI_ADDICTION_LEFT_TIME_TYPE");
                return;
            }
        }
        sendMsgToClient(1224, "ANTI_ADDICTION_LEFT_TIME_TYPE");
        //先把休息计时全部清掉
        resetAntiAddictionSleepTime();
        // A new timer is built on each start. stopCountDownTimer drops it but keeps leftTime, so
        // the next timer is shorter.
        leftTimer = new CountDownTimer(totalTime, countDownInterval) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Each tick adds one interval to elapsed time, whatever remaining value
                // CountDownTimer reports.
                leftTime = leftTime + countDownInterval;
                L.debug("Test","leftTime:" + leftTime);
                // The running flag is set when the timer starts and again from the tick callback.
                countDownTimerRunning = true;
                //如果上一次计时是结束的，剩余时间重置之后，需要重置保存的计时是否结束的状态
                if (countDownTimerFinish) {
                    //第一次开始剩余计时时重置计时结束状态
                    saveSleepCountDownTimeStatus(false);
                }
            }

            @Override
            public void onFinish() {
                L.d("CountDownTimer", "计时结束");
                saveSleepCountDownTimeStatus(true);
                countDownTimerRunning = false;
                sendMsgToClient(1221, "ANTI_ADDICTION_LEFT_TIME_TYPE");
            }
        };
        if (leftTimer != null) {
            countDownTimerRunning = true;
            leftTimer.start();
        }
    }

    /**
     * 获取游戏剩余时间
     */
    public int getLeftTime() {
        if (leftTime > 0) {
            // The cast applies to the sum before the division, so 5,000 ms gives 6.
            return (int) (leftTime + countDownInterval) / 1000;
        }
        return 0;
    }

    /**
     * 防沉迷计时相关信息重置
     */
    public void resetCountDownTime() {
        L.d("CountDownTimer", "resetCountDownTime");
        //重置所有防沉迷计时
        resetAntiAddictionTime();
        resetAntiAddictionSleepTime();
    }

    /**
     * 重置防沉迷时间
     */
    private void resetAntiAddictionTime() {
        // Besides zeroing elapsed time, this stores a zero finish timestamp, so a later restart
        // restores no rest period.
        leftTime = 0;
        //重置计时结束状态
        saveSleepCountDownTimeStatus(false);
        //标记计时没在进行中
        countDownTimerRunning = false;
        if (leftTimer != null) {
            leftTimer.cancel();
            leftTimer = null;
        }
    }

    /**
     * Keeps the in-memory finish flag in step with its persisted copy. The constructor measures
     * rest from the stored finish time and reads 0 as no timestamp.
     */
    private void saveSleepCountDownTimeStatus(boolean finish) {
        countDownTimerFinish = finish;
        SpUtil.getDefaultInstance().putBoolean("persist_anti_addiction_time_finish", finish);
        if (finish) {
            //标记为计时结束的时候保存当前时间
            SpUtil.getDefaultInstance().putLong("persist_anti_addiction_time_finish_current_time_millis", System.currentTimeMillis());
        } else {
            SpUtil.getDefaultInstance().putLong("persist_anti_addiction_time_finish_current_time_millis", 0);
        }
    }

    /**
     * 重置每晚的睡眠时间段检测
     */
    public void resetNightSleepTimePeriodCheck() {
        setNeedNightSleepTimePeriodCheck(true);
    }

    public void setNeedNightSleepTimePeriodCheck(boolean needNightSleepTimePeriodCheck) {
        this.needNightSleepTimePeriodCheck = needNightSleepTimePeriodCheck;
    }

    /**
     * 开始休息计时
     */
    public void startSleepCountDownTimer(boolean startOldTimeMachine) {
        //计时未结束且不强制启动时，不开始休息计时
        if (!countDownTimerFinish && !startOldTimeMachine) {
            return;
        }
        // Prevents a second rest timer while one is running.
        if (countDownTimerSleepRunning) {
            return;
        }
        L.d("CountDownTimer", "开始休息计时,countDownTimerSleepFinish=" + countDownTimerSleepFinish);
        //休息计时已结束，直接通知
        if (countDownTimerSleepFinish) {
            //休息结束
            resetAntiAddictionTime();
            sendMsgToClient(1223, "ANTI_ADDICTION_REST_TYPE");
            return;
        }
        // The remaining rest is the rest length minus the rest already spent, which the
        // constructor may have restored.
        long totalTime = BBGame.getInstance().getAntiAddictionSleepTime() * 1000;
        if (restLeftTime > 0) {
            totalTime = totalTime - restLeftTime;
            if (totalTime <= 0) {
                L.d("CountDownTimer", "休息计时结束222");
                countDownTimerSleepFinish = true;
                countDownTimerSleepRunning = false;
                //休息结束
                resetAntiAddictionTime();
                sendMsgToClient(1223, "ANTI_ADDICTION_REST_TYPE");
                return;
            }
        }
        //开始休息计时
        sleepLeftTimer = new CountDownTimer(totalTime, countDownInterval) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Each tick credits one interval of rest.
                restLeftTime = restLeftTime + countDownInterval;
                L.debug("Test","sleepLeftTime:" + restLeftTime);
                countDownTimerSleepRunning = true;
                //如果上一次计时是结束的，剩余时间重置之后，需要重置保存的计时是否结束的状态
                if (countDownTimerSleepFinish) {
                    countDownTimerSleepFinish = false;
                }
            }

            @Override
            public void onFinish() {
                // Ending rest resets play time, which clears countDownTimerFinish. restLeftTime
                // and the rest-finished flag stay set until startCountDownTimer clears them. Until
                // then, the first guard blocks this method unless it is forced.
                L.d("CountDownTimer", "休息计时结束");
                countDownTimerSleepFinish = true;
                countDownTimerSleepRunning = false;
                //休息结束
                resetAntiAddictionTime();
                sendMsgToClient(1223, "ANTI_ADDICTION_REST_TYPE");
            }
        };
        if (sleepLeftTimer != null) {
            countDownTimerSleepRunning = true;
            sleepLeftTimer.start();
        }
    }

    /**
     * 停止计时
     */
    public void stopCountDownTimer() {
        L.d("CountDownTimer", "计时暂停");
        // Pausing drops the timer but keeps leftTime, so the next start resumes with the remaining
        // allowance. With no timer, nothing happens.
        if (leftTimer != null) {
            //标记计时没在进行中
            countDownTimerRunning = false;
            leftTimer.cancel();
            leftTimer = null;
        }
    }

    /**
     * 停止休息计时
     */
    public void stopSleepCountDownTimer() {
        L.d("CountDownTimer", "休息计时暂停");
        // Keeps restLeftTime, so a later start continues the rest that remains.
        if (sleepLeftTimer != null) {
            //标记休息计时没在进行中
            countDownTimerSleepRunning = false;
            sleepLeftTimer.cancel();
            sleepLeftTimer = null;
        }
    }

    /**
     * 获取剩余休息时间
     */
    public int getRestLeftTime() {
        if (restLeftTime > 0) {
            // Uses the same rounding as getLeftTime, so 250,000 ms gives 251.
            return (int) (restLeftTime + countDownInterval) / 1000;
        }
        return 0;
    }

    /**
     * 重置防沉迷休息时间
     */
    private void resetAntiAddictionSleepTime() {
        // Clears all rest progress. startCountDownTimer calls this before each new play timer.
        restLeftTime = 0;
        //重置休息计时结束状态
        countDownTimerSleepFinish = false;
        countDownTimerSleepRunning = false;
        if (sleepLeftTimer != null) {
            sleepLeftTimer.cancel();
            sleepLeftTimer = null;
        }
    }

    /**
     * 给客户端发消息
     *
     * @param msgType 消息类型
     * @param meteKey 防沉迷类型
     */
    private void sendMsgToClient(int msgType, String meteKey) {
        // The message goes to the Messenger registered under the current process name. If there is
        // no process info or no Messenger, the message is dropped without notice.
        AppProcessInfo currentInfo = ProcessInfoManager.getDefault().getCurrentProcessInfo();
        if (currentInfo != null) {
            Messenger messenger = ProcessInfoManager.getDefault().getMessengerForMap(currentInfo.getProcessName());
            if (messenger == null) {
                return;
            }
            // Message.obtain takes a pooled message with what set to msgType and no target
            // Handler.
            Message msg = Message.obtain(null, msgType);
            // The type string is attached under anti_addiction_type only when it is non-empty.
            if (!TextUtils.isEmpty(meteKey)) {
                Bundle data = new Bundle();
                data.putString("anti_addiction_type", meteKey);
                msg.setData(data);
            }
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }
}
