package com.ralbetec.android.modulebase.library.util;

import android.content.pm.PackageManager;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 已安装应用查询
 */
public final class AppInfoHelper {

    private static final AppInfoHelper INSTANCE = new AppInfoHelper();

    private AppInfoHelper() {
    }

    public static AppInfoHelper getInstance() {
        return INSTANCE;
    }

    public boolean isCheckPackageInstalled(String packageName) {
        try {
            BBModuleManager.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
