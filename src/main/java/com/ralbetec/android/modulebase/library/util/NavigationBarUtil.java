package com.ralbetec.android.modulebase.library.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 导航栏颜色
 */
public final class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setNavigationBarColor(color);
    }
}
