package com.ralbetec.android.base;

import android.content.Context;

/**
 * BBModuleManager 的另一个名字
 */
public final class AppContext extends BBModuleManager {

    private AppContext() {
    }

    public static Context get() {
        return getContext();
    }
}
