package com.ralbetec.android.modulebase.library.util;

import android.os.Build;

/**
 * 设备厂商判断
 */
public final class MarketUtil {

    private MarketUtil() {
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
