package com.ralbetec.android.base;

/**
 * BBModuleManager 的另一个名字
 */
public final class ContextProvider extends BBModuleManager {

    private ContextProvider() {
    }
}
