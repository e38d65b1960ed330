package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

/**
 * 市场sdk本地存储
 */
public final class MarketSpUtil {

    private static final String SP_NAME = "bbmarket";
    private static final String KEY_SUPPORT_DEFAULT_METHOD = "isSupportToUseDefaultMethodToOpenMarket";

    private MarketSpUtil() {
    }

    /**
     * 保存是否使用兜底方式跳转市场
     */
    public static void saveSupportFlag(Context context, boolean supported) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SUPPORT_DEFAULT_METHOD, supported).apply();
    }
}
