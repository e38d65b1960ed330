package com.ralbetec.android.base;

/**
 * BBModuleManager 的另一个名字；getManager/getService 按名称查找已登记的模块
 */
public final class AppContextHolder extends BBModuleManager {

    private AppContextHolder() {
    }

    public static IModule getManager(String moduleName) {
        return getModule(moduleName);
    }

    public static IModule getService(String moduleName) {
        return getModule(moduleName);
    }
}
