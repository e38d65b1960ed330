package com.ralbetec.android.util;

import android.os.Build;

import java.util.Locale;

/**
 * 按品牌与厂商判断系统 ROM。
 */
public final class RomUtils {

    private RomUtils() {
    }

    private static boolean is(String... names) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (name.equals(brand) || name.equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }
}
