/*
 * ARouter provider a sleep timer uses to read and update listen durations, check whether day or
 * night sleep is allowed, and read day and night sleep and rise times as text.
 */
package com.ralbetec.android.business1.playmodepolicy.interfaces;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

@Keep
public interface IPlayInterruptActionForTimer extends IProvider {
    int getCurrentWatchTime();

    void updateCurrentWatchTime(int currentWatchTime);

    int getWatchTime();

    /**
     * 是否可以在白天睡眠
     */
    boolean isCanSleepDay();

    /**
     * 是否可以在晚上睡眠
     */
    boolean isCanSleepNight();

    boolean isCanSleepDayOnSingleUnLock();

    boolean isCanSleepNightOnSingleUnLock();



    /**
     * Only the single-unlock flags have setters here; the plain day and night flags are read-only
     * through this interface.
     */
    void setCanSleepDayOnSingleUnLock(boolean isCanSleepDayOnSingleUnLock);

    void setCanSleepNightOnSingleUnLock(boolean isCanSleepNightOnSingleUnLock);

    String getSleepDaySleepTime() ;

    String getSleepNightSleepTime() ;

    String getSleepDayRiseTime() ;

    String getSleepNightRiseTime() ;

    boolean openReducedSleepTime();

}
