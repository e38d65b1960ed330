/*
 * Contract for an object that runs a usage countdown and a rest countdown and reports their ends
 * to registered callbacks. setLimits, addCallback and setCheckPeriods return the manager so calls
 * can be chained.
 */
package com.ralbetec.android.antiaddiction;

import java.util.List;

public interface IAntiAddictionTimeManager {

    void clearUsage();

    void restartSleepTimer();

    IAntiAddictionTimeManager addCallback(IAntiAddictionTimeManagerCallback callback);

    void enableUsageCheck();

    void pauseUsageTimer();

    void startUsage();

    IAntiAddictionTimeManager setLimits(
            int usageLimit,
            int sleepLimit,
            String nightStart,
            String nightEnd);

    int getRemainingTime();

    void stopAll();

    void setSleepEnabled(boolean sleepEnabled);

    void pauseSleepTimer();

    void startSleepTimer(boolean isTimeUpNormal);

    void enableSleep();

    void setUsageEnabled(boolean usageEnabled);

    void resetCountDown();

    IAntiAddictionTimeManager setCheckPeriods(List checkPeriods);
}
