package com.ralbetec.android.base;

/**
 * BBModuleManager 的另一个名字
 */
public final class AppContextProvider extends BBModuleManager {

    private AppContextProvider() {
    }
}
