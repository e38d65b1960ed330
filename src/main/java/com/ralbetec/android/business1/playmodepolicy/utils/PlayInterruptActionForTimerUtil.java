/*
 * Process-wide singleton that forwards watch-time and sleep-schedule queries to a provider looked
 * up once through the router. When no provider was found, each getter returns 0, an empty string
 * or false, and writes are ignored.
 */
package com.ralbetec.android.business1.playmodepolicy.utils;

import com.ralbetec.android.business1.playmodepolicy.interfaces.IPlayInterruptActionForTimer;
import com.ralbetec.jalnoren.core.service.ActivityRouter;

/**
 * 拦截播放方法工具类
 */
public class PlayInterruptActionForTimerUtil {
    /**
     * Resolved only once, when the singleton is built. If the router yields nothing then, the
     * field stays null for the life of the process and no later lookup is tried.
     */
    private IPlayInterruptActionForTimer provider = (IPlayInterruptActionForTimer) ActivityRouter.getInstance().buildPostcard("/policy/interruptplay/provider").navigation();

    /**
     * The nested holder is initialised on the first getInstance call, so the router lookup waits
     * until then and JVM class initialisation creates the instance exactly once.
     */
    private static final class SingletonHolder {
        public static PlayInterruptActionForTimerUtil instance = new PlayInterruptActionForTimerUtil();
    }
    private PlayInterruptActionForTimerUtil() {
    }
    public static PlayInterruptActionForTimerUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 当前已观看时长
     */
    public int getCurrentWatchTime() {
        if (provider!= null) {
            return provider.getCurrentWatchTime();
        }
        return 0;
    }
    /**
     * 白天睡眠起床
     */
    public String getSleepDayRiseTime() {
        if (provider!= null) {
            return provider.getSleepDayRiseTime();
        }
        return "";
    }
    /**
     * 白天睡眠睡觉
     */
    public String getSleepDaySleepTime() {
        if (provider!= null) {
            return provider.getSleepDaySleepTime();
        }
        return "";
    }
    /**
     * 晚上睡眠起床
     */
    public String getSleepNightRiseTime() {
        if (provider!= null) {
            return provider.getSleepNightRiseTime();
        }
        return "";
    }
    /**
     * 晚上睡眠睡觉
     */
    public String getSleepNightSleepTime() {
        if (provider!= null) {
            return provider.getSleepNightSleepTime();
        }
        return "";
    }
    /**
     * 观看时长
     */
    public int getWatchTime() {
        if (provider!= null) {
            return provider.getWatchTime();
        }
        return 0;
    }
    /**
     * 是否开启白天睡眠
     */
    public boolean isCanSleepDay() {
        if (provider!= null) {
            return provider.isCanSleepDay();
        }
        return false;
    }
    /**
     * 白天睡眠是否支持单口令解除
     */
    public boolean isCanSleepDayOnSingleUnLock() {
        if (provider!= null) {
            return provider.isCanSleepDayOnSingleUnLock();
        }
        return false;
    }
    /**
     * 是否开启晚上睡眠
     */
    public boolean isCanSleepNight() {
        if (provider!= null) {
            return provider.isCanSleepNight();
        }
        return false;
    }
    /**
     * 晚上睡眠是否支持单口令解除
     */
    public boolean isCanSleepNightOnSingleUnLock() {
        if (provider!= null) {
            return provider.isCanSleepNightOnSingleUnLock();
        }
        return false;
    }
    /**
     * 获取减少睡眠的总开关状态
     */
    public boolean isReducedSleepTimeOpened() {
        if (provider!= null) {
            // The provider method has a different name here: the reduced-sleep master switch is
            // read through openReducedSleepTime.
            return provider.openReducedSleepTime();
        }
        return false;
    }

    /**
     * 设置当前已观看时长
     */
    public void setCurrentWatchTime(int newWatchTime) {
        if (provider!= null) {
             // Writes the new total through to the provider. With no provider the value is
             // dropped, so a later getCurrentWatchTime still returns 0.
             provider.updateCurrentWatchTime(newWatchTime);
        }
    }
}
