package com.ralbetec.android.ad.timer;

import android.content.Context;
import android.os.CountDownTimer;

import com.ralbetec.android.ad.base.BbAd;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.util.AdSettingUtil;

/**
 * Shared part of the place timers: one second-based countdown at a time, the use-duration wait
 * (totalTime minutes of use, counted like the presenter's fill filter) and the hand-over of loads
 * and preloads to the presenter's callback. Timers that have no such stage keep the empty ones.
 */
abstract class BaseTimer implements TimerManagerInterface {

    protected final TimerCallbackInterface callback;
    private CountDownTimer countDownTimer;
    private CountDownTimer totalTimer;
    private Context context;
    private int totalTime;
    private Runnable afterTotal;

    BaseTimer(TimerCallbackInterface callback) {
        this.callback = callback;
    }

    /**
     * Runs onDone after the given seconds (at once for 0 or less); with reportTicks each second
     * left is passed to onShowTime.
     */
    protected void countDown(int seconds, final boolean reportTicks, final Runnable onDone) {
        cancel();
        if (seconds <= 0) {
            onDone.run();
            return;
        }
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (reportTicks) {
                    callback.onShowTime((int) ((millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                onDone.run();
            }
        }.start();
    }

    private void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Waits until the app has been used totalTime minutes in all, then runs next.
     */
    protected void waitTotalTime(Context context, int totalTime, Runnable next) {
        this.context = context;
        this.totalTime = totalTime;
        this.afterTotal = next;
        runTotalTimer();
    }

    /**
     * Seconds of use still missing: stored totals plus this run (with the presenter's 2 seconds).
     */
    private int totalTimeLeft() {
        AdSettingBean setting = context == null ? null : AdSettingUtil.getAdSettingBean(context);
        int used = setting == null ? 0 : setting.getLastTotalTime() + setting.getCurrentTotalTime();
        used += (int) ((System.currentTimeMillis() - BbAd.getDefault().getStartTime()) / 1000) + 2;
        return totalTime * 60 - used;
    }

    @Override
    public void runTotalTimer() {
        if (afterTotal == null) {
            return;
        }
        pauseTotalTimer();
        int left = totalTimeLeft();
        final Runnable next = afterTotal;
        if (left <= 0) {
            afterTotal = null;
            next.run();
            return;
        }
        totalTimer = new CountDownTimer(left * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                totalTimer = null;
                afterTotal = null;
                next.run();
            }
        }.start();
    }

    @Override
    public void pauseTotalTimer() {
        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }
    }

    @Override
    public void startTotalTimer() {
        if (totalTimer == null) {
            runTotalTimer();
        }
    }

    @Override
    public void stopTimer() {
        cancel();
        pauseTotalTimer();
    }

    @Override
    public void preload(int placeId) {
        callback.preload(placeId);
    }

    @Override
    public void initAdManagerInterface(AdParamBean adParamBean) {
        callback.initAdManagerInterface(adParamBean);
    }

    @Override
    public void runShowTimer() {
    }

    @Override
    public void runRefreshTimer() {
    }

    @Override
    public void runIntervalTimer() {
    }

    @Override
    public void setVisibility(int visibility) {
    }
}
