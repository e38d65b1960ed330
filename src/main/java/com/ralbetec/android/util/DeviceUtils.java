package com.ralbetec.android.util;

import android.os.Build;

/**
 * 设备信息。
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
