package com.ralbetec.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸（像素）。Screen 为整块屏幕，AppScreen 为应用窗口可用区域（不含导航栏等）。
 */
@SuppressWarnings("deprecation")
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Point size(Context context, boolean real) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return point;
        }
        Display display = wm.getDefaultDisplay();
        if (real) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point;
    }

    public static int getScreenWidth() {
        return size(Utils.getApp(), true).x;
    }

    public static int getScreenHeight() {
        return size(Utils.getApp(), true).y;
    }

    public static int getAppScreenWidth() {
        return size(Utils.getApp(), false).x;
    }

    public static int getAppScreenHeight() {
        return size(Utils.getApp(), false).y;
    }

    public static int getAppScreenWidth(Activity activity) {
        return size(activity, false).x;
    }

    public static int getAppScreenHeight(Activity activity) {
        return size(activity, false).y;
    }

    public static boolean isLandscape() {
        return Utils.getApp().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
