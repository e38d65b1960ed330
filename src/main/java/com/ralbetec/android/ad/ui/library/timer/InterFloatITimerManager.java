/*
 * Drives the countdowns for a floating ad placement through three phases tracked in
 * countDownTimerShowType: a first-display delay, a display period and a refresh interval. Each
 * phase ends in a callback. At most one CountDownTimer is live, because every run method cancels
 * the previous one first. Each tick subtracts 1000 ms from that phase's remaining-time field, so a
 * stopped phase can resume. startTimer restarts whichever phase ran last, and stopTimer cancels it
 * and writes the first-delay remainder to SpUtil so it outlives this object. The lifecycle flag
 * blocks new display and refresh countdowns but not the first delay.
 */
package com.ralbetec.android.ad.ui.library.timer;

import android.os.CountDownTimer;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerManagerInterface;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

public class InterFloatITimerManager implements ITimerManagerInterface {

    /**
     * Receiver of all three timeout callbacks; every call is null-guarded, so a null receiver just
     * silences them.
     */
    private ITimerCallbackInterface ITimerCallbackInterface;
    private int showTime;
    private int firstDelayTime;
    /**
     * The 30-second default is always replaced by placementConfig.refreshInterval in the
     * constructor.
     */
    private int autoRefreshIntervalTime = 1000 * 30;
    private int surplusFirstDelayTime;//剩余首次展示倒计时时间
    private int surplusShowDelayTime;//剩余展示倒计时时间
    private int surplusRefreshDelayTime;//剩余刷新倒计时时间
    private CountDownTimer mCountDownTimer;
    /**
     * Starts at 2 so the first startTimer runs the first-delay phase; each run method overwrites
     * it with its own phase.
     */
    private int countDownTimerShowType = 2;//计时器的类型 2：首次展示倒计时 3：展示倒计时 1：刷新倒计时

    /**
     * When false, runShowTimer and runRefreshTimer cancel any running timer and return without
     * starting a new one.
     */
    private boolean runTimerStatusForLifeCycle = true;

    public InterFloatITimerManager(BPlacementConfig placementConfig, ITimerCallbackInterface callbackInterface) {
        this.ITimerCallbackInterface = callbackInterface;
        // Config times go straight to CountDownTimer, so they are in milliseconds.
        this.showTime = placementConfig.mvFloatShowTime;
        this.firstDelayTime = placementConfig.mvFloatFirstTime;
        autoRefreshIntervalTime = placementConfig.refreshInterval;

        // The show and refresh remainders start full; the first-delay remainder is read from
        // storage in runFirstDelayTimer instead.
        surplusShowDelayTime = showTime;
        surplusRefreshDelayTime = autoRefreshIntervalTime;
    }

    /**
     * 展示日志
     *
     * @param msg 日志详情
     */
    private void showLog(String msg) {
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.print("SampleAd_Timer", msg);
        }
    }

    private void stopCountDownTimer() {
        // Cancelling and then nulling keeps at most one live countdown and makes repeated calls
        // harmless.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void resetTime() {
        // The first-delay remainder is left alone, so a reset never repeats the initial delay.
        surplusShowDelayTime = showTime;
        surplusRefreshDelayTime = autoRefreshIntervalTime;
    }

    @Override
    public void runFirstDelayTimer() {
        countDownTimerShowType = 2;

        // Falls back to firstDelayTime when nothing is stored; after a first delay finishes, 0 is
        // stored and every later run fires at once.
        surplusFirstDelayTime = SpUtil.getInstance("SP_AD_INFO").getInt("SP_AD_BUOY_SURPLUS_FIRST_TIME", firstDelayTime);
        // Clamped so a stored value cannot exceed the current config: stored 8000 with
        // firstDelayTime 5000 gives 5000, while stored 2000 gives 2000.
        int firstTime = surplusFirstDelayTime > firstDelayTime ? firstDelayTime : surplusFirstDelayTime;

        if (firstTime <= 0) {//不大于0，则直接调用回调
            if (ITimerCallbackInterface != null) {
                ITimerCallbackInterface.onFirstDelayTimeOut(getAdPlaceType());
            }
            return;
        }
        showLog("runFirstDelayTimer :" + firstTime);
        stopCountDownTimer();
        mCountDownTimer = new CountDownTimer(firstTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the remainder for stopTimer to persist; it moves in whole-second steps, so
                // it is approximate.
                surplusFirstDelayTime -= 1000;
            }

            @Override
            public void onFinish() {
                showLog("浮标_首次展示延迟时间结束");
                stopCountDownTimer();

                surplusFirstDelayTime = 0;

                // Storing 0 marks the first delay as used up across instances.
                SpUtil.getInstance("SP_AD_INFO").putInt("SP_AD_BUOY_SURPLUS_FIRST_TIME", 0);

                if (ITimerCallbackInterface != null) {
                    ITimerCallbackInterface.onFirstDelayTimeOut(getAdPlaceType());
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void runIntervalTimer() {

    }

    @Override
    public void runRefreshTimer() {
        countDownTimerShowType = 1;

        // Takes the smaller of the full interval and the remainder; for example, 30000 and 12000
        // give 12000, so a stopped countdown resumes.
        int time = autoRefreshIntervalTime > surplusRefreshDelayTime ? surplusRefreshDelayTime : autoRefreshIntervalTime;
        if (time <= 0) {
            showLog("浮标回调onClose()方法后，开始执行刷新时间倒计时，倒计时时间<=0,重置时间");
            // A spent remainder is treated as a fresh full interval.
            surplusRefreshDelayTime = autoRefreshIntervalTime;
            time = autoRefreshIntervalTime;
        }
        showLog("runRefreshTimer :" + time);
        // The current timer is cancelled before the lifecycle check, so a blocked call still stops
        // any running countdown.
        stopCountDownTimer();

        if (!runTimerStatusForLifeCycle) {
            showLog("runRefreshTimer,当前状态不对，不能执行 ");
            return;
        }

        mCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                surplusRefreshDelayTime -= 1000;
            }

            @Override
            public void onFinish() {
                showLog("浮标_刷新间隔时间结束");
                stopCountDownTimer();
                //重置剩余的刷新时间
                surplusRefreshDelayTime = autoRefreshIntervalTime;
                if (ITimerCallbackInterface != null) {
                    ITimerCallbackInterface.onRefreshDelayTimeOut(getAdPlaceType());
                }
            }
        };
        mCountDownTimer.start();

    }

    @Override
    public void runShowTimer() {
        countDownTimerShowType = 3;

        // Uses the same smaller-of rule as the refresh timer: showTime 10000 with 4000 left gives
        // 4000.
        int time = showTime > surplusShowDelayTime ? surplusShowDelayTime : showTime;
        showLog("showTime :" + time);
        if (time <= 0) {
            //重置剩余的展示时间
            surplusShowDelayTime = showTime;
            showLog("浮标，开始执行展示时间倒计时，倒计时时间<=0,重置时间");
        }

        stopCountDownTimer();
        if (!runTimerStatusForLifeCycle) {
            showLog("runRefreshTimer,当前状态不对，不能执行 ");
            return;
        }
        mCountDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                surplusShowDelayTime -= 1000;
            }

            @Override
            public void onFinish() {
                showLog("浮标_展示时间结束");
                stopCountDownTimer();
                //重置剩余的展示时间
                surplusShowDelayTime = showTime;
                if (ITimerCallbackInterface != null) {
                    ITimerCallbackInterface.onShowTimeOut(getAdPlaceType());
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void startTimer() {
        // In the first phase, a non-positive firstDelayTime skips storage and fires the callback
        // directly; the other phases resume from their remainders.
        if (countDownTimerShowType == 2) {//首次展示计时器
            if (firstDelayTime > 0) {//首次展示计时时间>0 时执行
                runFirstDelayTimer();
            } else {
                if (ITimerCallbackInterface != null) {
                    ITimerCallbackInterface.onFirstDelayTimeOut(getAdPlaceType());
                }
            }
        } else if (countDownTimerShowType == 3) {
            runShowTimer();
        } else if (countDownTimerShowType == 1) {
            runRefreshTimer();
        }
    }

    @Override
    public void stopTimer() {
        if (countDownTimerShowType == 2) {
            // Only the first-delay remainder is persisted; for example, a 10000 delay stopped
            // after about four seconds stores about 6000, while show and refresh remainders live
            // only in memory.
            SpUtil.getInstance("SP_AD_INFO").putInt("SP_AD_BUOY_SURPLUS_FIRST_TIME", surplusFirstDelayTime);
        }
        stopCountDownTimer();
    }

    @Override
    public int getAdPlaceType() {
        // Fixed at 64 and passed with every callback.
        return 64;
    }

    @Override
    public void runTimerStatusForLifeCycle(boolean run) {
        // Only stored here; it takes effect on the next show or refresh run.
        runTimerStatusForLifeCycle = run;
    }
}
