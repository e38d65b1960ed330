/*
 * Static helpers with empty bodies used by the inert time manager; withCheckPeriods just returns
 * the manager it receives.
 */
package com.ralbetec.android.antiaddiction;

import java.util.List;

/**
 * 空实现
 */
public abstract class TimeManagerNoOps {

    public static IAntiAddictionTimeManager withCheckPeriods(
            IAntiAddictionTimeManager manager, List checkPeriods) {
        return manager;
    }

    public static void setState(IAntiAddictionTimeManager manager, boolean sleepEnabled) {
    }

    public static void onStart(IAntiAddictionTimeManager manager) {
    }
}
