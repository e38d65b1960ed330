/*
 * Relays each result of the basic anti-addiction check to an optional listener, then drives the
 * shared time manager from AntiAddictionTimeManagerHelper. Pass and time-up enable both checks and
 * start a rest countdown even if usage has not run out. Pause stops usage and starts rest only
 * once usage has finished. Resume pauses rest and restarts usage. Reset clears both timers.
 */
package com.ralbetec.android.antiaddiction;

import java.util.Objects;

/**
 * 检测结果回调
 */
public class AntiAddictionCheckOperation {

    /**
     * Null until setListener runs; each callback skips it when null, and a new call to setListener
     * replaces the previous listener.
     */
    private IAntiAddictionCheckOperationListener listener;

    private static final AntiAddictionCheckOperation INSTANCE = new AntiAddictionCheckOperation();

    private AntiAddictionCheckOperation() {

    }

    public static AntiAddictionCheckOperation getInstance() {
        return INSTANCE;
    }

    /**
     * 时间到了
     */
    public void onTimeUp(String checkType) {
        if (null != listener) {
            listener.onTimeUp(checkType);
        }

        //开启使用时长检测和休息检测，并开始休息计时
        AntiAddictionTimeManagerHelper.getManager().enableUsageCheck();
        AntiAddictionTimeManagerHelper.getManager().enableSleep();
        AntiAddictionTimeManagerHelper.getManager().startSleepTimer(true);
    }

    /**
     * 基础检查重置
     */
    public void onCheckReset(String checkType) {
        if (null != listener) {
            listener.onCheckReset(checkType);
        }

        // Only these two check types also disable the usage and rest checks; any other type,
        // including null, which Objects.equals accepts, just resets both counters.
        if (Objects.equals(checkType, "ANTI_ADDICTION_NIGHT_SLEEP_TYPE")
                || Objects.equals(checkType, "ANTI_ADDICTION_PERIOD_CHECK_TYPE")) {
            //停止使用时长检测
            AntiAddictionTimeManagerHelper.getManager().setUsageEnabled(false);

            //停止休息时长检测
            AntiAddictionTimeManagerHelper.getManager().setSleepEnabled(false);
        }
        // 基础检查重置时，重置使用计时和休息计时
        AntiAddictionTimeManagerHelper.getManager().resetCountDown();
    }

    /**
     * 基础检查通过
     */
    public void onCheckPass() {
        if (null != listener) {
            listener.onCheckPass();
        }

        //基础检查通过后，开启使用时长检测
        AntiAddictionTimeManagerHelper.getManager().enableUsageCheck();

        //基础检查通过后，允许休息计时，并开始休息计时
        AntiAddictionTimeManagerHelper.getManager().enableSleep();
        AntiAddictionTimeManagerHelper.getManager().startSleepTimer(true);
    }

    public void setListener(IAntiAddictionCheckOperationListener listener) {
        this.listener = listener;
    }

    /**
     * 基础检测恢复
     */
    public void onCheckResume() {
        if (null != listener) {
            listener.onCheckResume();
        }

        //基础检查恢复时，需要先暂停休息倒计时定时器，并重新开启使用倒计时定时器
        AntiAddictionTimeManagerHelper.getManager().pauseSleepTimer();
        AntiAddictionTimeManagerHelper.getManager().startUsage();
    }

    /**
     * 基础检测暂停
     */
    public void onCheckPause() {
        if (null != listener) {
            listener.onCheckPause();
        }

        //基础检查不通过时，则暂停使用倒计时定时器，已达到使用时长时开始休息倒计时定时器
        AntiAddictionTimeManagerHelper.getManager().pauseUsageTimer();
        // Passing false means the rest countdown starts only if usage has already reached its
        // limit; otherwise the manager returns without starting it.
        AntiAddictionTimeManagerHelper.getManager().startSleepTimer(false);

    }

}
