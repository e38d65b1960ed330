package com.ralbetec.android.util;

import android.content.res.Configuration;

/**
 * 平板判断：屏幕尺寸类别为 large 及以上。
 */
public final class PhoneOrPadCheckUtils {

    private PhoneOrPadCheckUtils() {
    }

    public static boolean isPad() {
        int size = Utils.getApp().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
