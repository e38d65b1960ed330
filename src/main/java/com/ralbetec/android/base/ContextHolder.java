package com.ralbetec.android.base;

import android.content.Context;

/**
 * BBModuleManager 的另一个名字
 */
public final class ContextHolder extends BBModuleManager {

    private ContextHolder() {
    }

    public static Context get() {
        return getContext();
    }
}
