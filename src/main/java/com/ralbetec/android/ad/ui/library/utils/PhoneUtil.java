package com.ralbetec.android.ad.ui.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.ralbetec.android.util.RomUtils;

/**
 * Device questions of the ad views. Whether the device is a pad is worked out once (screens of the
 * large size class and up) and kept until resetCheckDeviceType.
 */
public class PhoneUtil {

    /** -1 not checked yet, 1 pad, 0 phone. */
    private static int deviceType = -1;

    public static boolean isPad(Context context) {
        if (deviceType < 0) {
            int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            deviceType = size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
        }
        return deviceType == 1;
    }

    public static void resetCheckDeviceType() {
        deviceType = -1;
    }

    public static boolean isXiaoMiPhone() {
        return RomUtils.isXiaomi();
    }

    public static boolean isHuaweiPhone() {
        return RomUtils.isHuawei();
    }

    /**
     * Tutoring machines of the EEBBK brand, on which some platforms are not used.
     */
    public static boolean isTutoringMachine() {
        return "eebbk".equalsIgnoreCase(Build.BRAND) || "eebbk".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Height of the status bar when the screen has a cutout at its top (a notch), otherwise 0.
     */
    public static int getSpecialShapeScreenStatusBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null || cutout.getSafeInsetTop() <= 0) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : cutout.getSafeInsetTop();
    }
}
