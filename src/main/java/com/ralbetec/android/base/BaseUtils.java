package com.ralbetec.android.base;

/**
 * BBModuleManager 的另一个名字
 */
public final class BaseUtils extends BBModuleManager {

    private BaseUtils() {
    }
}
