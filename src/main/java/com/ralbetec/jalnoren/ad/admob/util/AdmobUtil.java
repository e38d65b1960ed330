package com.ralbetec.jalnoren.ad.admob.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;

/**
 * Admob 错误信息与展示收益
 */
public class AdmobUtil {

    private static volatile IShowRevenueCallback sShowRevenueCallback;

    public static void registerShowRevenueCallback(IShowRevenueCallback callback) {
        sShowRevenueCallback = callback;
    }

    /**
     * Admob reports a paid event in micros of the currency (1500000 is 1.5). The ad unit keeps the
     * value of its latest show, and the registered callback hears every paid event.
     */
    public static void setShowRevenue(AdPlacement.AdUnit adUnit, long valueMicros, String currencyCode) {
        double value = valueMicros / 1_000_000d;
        if (adUnit != null) {
            adUnit.setShowRevenue((float) value);
        }
        IShowRevenueCallback callback = sShowRevenueCallback;
        if (callback != null) {
            callback.onShowRevenue(adUnit, value, currencyCode);
        }
    }

    /**
     * The platform's own code and message, marked "platform:" as the core marks its own errors
     * "source:", e.g. code 3 "No fill." gives "platform:3,No fill.".
     */
    public static String handleErrorMessage(int code, String message) {
        return "platform:" + code + "," + (message == null ? "" : message);
    }
}
