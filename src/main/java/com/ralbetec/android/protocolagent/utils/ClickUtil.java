package com.ralbetec.android.protocolagent.utils;

/**
 * 防止快速重复点击
 */
public class ClickUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long FAST_DOUBLE_CLICK_INTERVAL = 1000;

    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 时返回 true，此时这次点击不计入
     */
    public static synchronized boolean isFastClick() {
        return isWithin(FAST_CLICK_INTERVAL);
    }

    /**
     * 距上次点击不足 1s 时返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        return isWithin(FAST_DOUBLE_CLICK_INTERVAL);
    }

    private static boolean isWithin(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
