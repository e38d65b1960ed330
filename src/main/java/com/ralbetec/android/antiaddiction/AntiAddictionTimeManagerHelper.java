/*
 * Holds the process-wide IAntiAddictionTimeManager that the check callbacks reach through
 * getManager. setManager should run before the first getManager call, or callers get an inert
 * manager whose calls have no effect. The nested class supplies that inert manager.
 */
package com.ralbetec.android.antiaddiction;

import com.ralbetec.android.base.util.L;

import java.util.List;

public class AntiAddictionTimeManagerHelper {

    private static IAntiAddictionTimeManager manager;

    public static IAntiAddictionTimeManager getManager() {
        // The first call without a manager creates an EmptyAntiAddictionTimeManager and keeps it,
        // so later calls return that same object until setManager replaces it.
        if (null == manager) {
            L.warn("未设置IAntiAddictionTimeManager实例！");
            manager = new EmptyAntiAddictionTimeManager();
        }
        return manager;
    }

    /**
     * Passing null makes the next getManager call fall back to a new empty manager.
     */
    public static void setManager(IAntiAddictionTimeManager manager) {
        AntiAddictionTimeManagerHelper.manager = manager;
    }

    /**
     * Every method body has no effect: the chaining setters return this, getRemainingTime returns
     * 0, and the three methods that delegate to TimeManagerNoOps reach empty helpers.
     */
    static class EmptyAntiAddictionTimeManager implements IAntiAddictionTimeManager {

        @Override
        public void clearUsage() {

        }

        @Override
        public void restartSleepTimer() {

        }

        @Override
        public IAntiAddictionTimeManager addCallback(
                IAntiAddictionTimeManagerCallback callback) {
            return this;
        }

        @Override
        public void enableUsageCheck() {

        }

        @Override
        public void pauseUsageTimer() {

        }

        @Override
        public void startUsage() {

        }

        @Override
        public IAntiAddictionTimeManager setLimits(int usageLimit,
                int sleepLimit, String nightStart, String nightEnd) {
            return this;
        }

        @Override
        public int getRemainingTime() {
            return 0;
        }

        @Override
        public void stopAll() {

        }

        @Override
        public void setSleepEnabled(boolean sleepEnabled) {
            TimeManagerNoOps.setState(this, sleepEnabled);
        }

        @Override
        public void pauseSleepTimer() {

        }

        @Override
        public void startSleepTimer(boolean isTimeUpNormal) {

        }

        @Override
        public void enableSleep() {
            TimeManagerNoOps.onStart(this);
        }

        @Override
        public void setUsageEnabled(boolean usageEnabled) {

        }

        @Override
        public void resetCountDown() {

        }

        @Override
        public IAntiAddictionTimeManager setCheckPeriods(List checkPeriods) {
            // Gets back the same object it passes in, so chained calls stay on this manager and
            // the list is ignored.
            return TimeManagerNoOps.withCheckPeriods(this, checkPeriods);
        }
    }

}
