/*
 * Runs the one-off delay before the first interstitial ad is shown, and keeps the unfinished part
 * of that delay across stops. startTimer either fires the callback at once or starts
 * runFirstDelayTimer. That method resumes from the remaining time saved in shared preferences. It
 * counts down in one-second ticks and calls onFirstDelayTimeOut when the delay reaches zero.
 * stopTimer saves the remaining time while the delay is still running. countDownTimerShowType is
 * the state flag that startTimer, stopTimer and the timer's finish step all read or set.
 */
package com.ralbetec.android.ad.ui.library.timer;

import android.content.Context;
import android.os.CountDownTimer;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerManagerInterface;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

public class InterstitialITimerManager implements ITimerManagerInterface {

    /**
     * Holds the countdown that is currently running; stopCountDownTimer cancels it and sets it
     * back to null, so at most one countdown runs at a time.
     */
    private CountDownTimer mCountDownTimer;
    private int firstDelayTime; //首次展示延迟时长（单位毫秒）
    private int showImageAndTextTime; //图文计时器时长
    private int showVideoTime; //视频计时器时长
    /**
     * The remaining delay in milliseconds. It is lowered by 1000 on each tick and written to
     * preferences by stopTimer, so it is only as precise as the tick interval.
     */
    private int surplusFirstDelayTime; //距离首次展示剩余延迟时长
    private ITimerCallbackInterface timerCallback;
    // 2、首次延迟计时中，0、首次延迟已结束
    private int countDownTimerShowType = 2;

    public InterstitialITimerManager(Context context, BPlacementConfig placementConfig, ITimerCallbackInterface callback) {
        this.timerCallback = callback;
        // The configured delay length, used both as the default remaining time and as the upper
        // limit on any stored remaining time.
        firstDelayTime = placementConfig.videoPatchFirstTime;
    }

    /**
     * 停止计时器
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void resetTime() {

    }

    @Override
    public void runTimerStatusForLifeCycle(boolean isHide) {

    }

    @Override
    public void runRefreshTimer() {

    }

    @Override
    public void runFirstDelayTimer() {
        countDownTimerShowType = 2;
        //计时器未执行完的时间
        int surplus = SpUtil.getInstance("SP_AD_INFO").getInt("SP_AD_VIDEO_PATCH_SURPLUS_FIRST_TIME", firstDelayTime);
        surplusFirstDelayTime = surplus;
        // Caps the stored remaining time at the configured delay: a stored 8000 with a configured
        // 5000 gives a 5000 ms countdown. Only the local value is capped; the field keeps the
        // stored value.
        if (surplusFirstDelayTime > firstDelayTime) {
            surplus = firstDelayTime;
        }
        // A remaining time of zero or less, for example 0 saved after an earlier finish, skips the
        // countdown and fires the callback at once.
        if (surplus <= 0) {
            countDownTimerShowType = 0;
            //广告展示
            if (timerCallback != null) {
                timerCallback.onFirstDelayTimeOut(getAdPlaceType());
            }
            return;
        }
        L.d("BbAd", "贴片 runFirstDelayTimer 首次展示延迟时间：" + surplus);
        stopCountDownTimer();
        mCountDownTimer = new CountDownTimer(surplus, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                surplusFirstDelayTime -= 1000;
            }

            @Override
            public void onFinish() {
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.d("JalnoRenAd_BbAd_Timer", "贴片_首次展示延迟时间结束");
                }
                stopCountDownTimer();
                surplusFirstDelayTime = 0;
                // Saves 0 so that a later runFirstDelayTimer call fires at once instead of
                // repeating the delay.
                SpUtil.getInstance("SP_AD_INFO").putInt("SP_AD_VIDEO_PATCH_SURPLUS_FIRST_TIME", 0);
                //广告展示
                if (timerCallback != null) {
                    timerCallback.onFirstDelayTimeOut(getAdPlaceType());
                }
                countDownTimerShowType = 0;
            }
        }.start();
    }

    @Override
    public void runShowTimer() {

    }

    @Override
    public void runIntervalTimer() {

    }

    @Override
    public void startTimer() {
        // Only acts while the first delay is still pending; after state 0 is set, later calls do
        // nothing.
        if (countDownTimerShowType == 2) {
            //首次展示延迟时长
            if (firstDelayTime > 0) {
                runFirstDelayTimer();
                return;
            }
            //广告展示
            countDownTimerShowType = 0;
            if (timerCallback != null) {
                timerCallback.onFirstDelayTimeOut(getAdPlaceType());
            }
        }

    }

    @Override
    public void stopTimer() {
        // Saves the remaining time only while the delay is unfinished, so a later start resumes
        // the delay instead of restarting it.
        if (countDownTimerShowType == 2) {
            SpUtil.getInstance("SP_AD_INFO").putInt("SP_AD_VIDEO_PATCH_SURPLUS_FIRST_TIME", surplusFirstDelayTime);
        }
        stopCountDownTimer();
    }

    @Override
    public int getAdPlaceType() {
        // This fixed placement type is passed to every onFirstDelayTimeOut call made by this
        // class.
        return 27;
    }

}
