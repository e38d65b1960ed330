/*
 * Adapts the shared SettingHelper singleton to the play-mode policy's IPlayInterruptActionForTimer
 * interface, registered for ARouter lookup under its route path. The policy reads watch-time
 * values and day and night sleep windows through it, and each of these getters forwards to
 * SettingHelper. updateCurrentWatchTime writes the running watch timer back through SettingHelper.
 * init must run before any other method, because it is the only place that assigns the helper
 * field.
 */
package com.ralbetec.jalnoren.android.videoplay.policy.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IPlayInterruptActionForTimer;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

@Route(path = "/policy/interruptplay/provider")
public class PlayInterruptActionForTimerProvider implements IPlayInterruptActionForTimer {

    /**
     * Null until init runs, and every delegating method dereferences it.
     */
    private SettingHelper settingHelper;

    @Override
    public int getCurrentWatchTime() {
        // Reads the value that updateCurrentWatchTime stores through setWatchTimer, which is a
        // different setting from the one getWatchTime reads.
        return settingHelper.getWatchTimer();
    }

    @Override
    public String getSleepDayRiseTime() {
        return settingHelper.getSleepDayRiseTime();
    }

    @Override
    public String getSleepDaySleepTime() {
        return settingHelper.getSleepDaySleepTime();
    }

    @Override
    public String getSleepNightRiseTime() {
        return settingHelper.getSleepNightRiseTime();
    }

    @Override
    public String getSleepNightSleepTime() {
        return settingHelper.getSleepNightSleepTime();
    }

    @Override
    public int getWatchTime() {
        return settingHelper.getWatchTime();
    }

    @Override
    public void init(Context context) {
        settingHelper = SettingHelper.getInstance();
    }

    @Override
    public boolean isCanSleepDay() {
        return settingHelper.isCanSleepDay();
    }

    @Override
    public boolean isCanSleepDayOnSingleUnLock() {
        // The day and night variants both read the single isCanSleepOnSingleUnLock setting, so
        // they always return the same value.
        return settingHelper.isCanSleepOnSingleUnLock();
    }

    @Override
    public boolean isCanSleepNight() {
        return settingHelper.isCanSleepNight();
    }

    @Override
    public boolean isCanSleepNightOnSingleUnLock() {
        return settingHelper.isCanSleepOnSingleUnLock();
    }

    @Override
    public boolean openReducedSleepTime() {
        // Comes from the developer extra-switch keyed res_time rather than from SettingHelper.
        return BBDeveloper.getInstance().isExtraSwitchOpened("res_time");
    }

    @Override
    public void setCanSleepDayOnSingleUnLock(boolean b) {

    }

    @Override
    public void setCanSleepNightOnSingleUnLock(boolean b) {

    }

    @Override
    public void updateCurrentWatchTime(int currentWatchTime) {
        settingHelper.setWatchTimer(currentWatchTime);
    }
}
