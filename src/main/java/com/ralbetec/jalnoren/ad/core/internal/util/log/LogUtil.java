package com.ralbetec.jalnoren.ad.core.internal.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.function.Supplier;

/**
 * 广告日志。信息级日志只在调试时输出，错误级日志总是输出；日志内容由 Supplier 延迟生成，
 * 不输出时不拼接字符串。带 P 的方法在标签里带上广告位 id。
 */
public final class LogUtil {
    private static final String TAG = "JalnoRenAd";
    private static volatile boolean sDebug;

    private LogUtil() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(Supplier<String> message) {
        i(null, message);
    }

    public static void i(String tag, Supplier<String> message) {
        if (sDebug) {
            Log.i(tag(null, tag), text(message));
        }
    }

    public static void e(Supplier<String> message) {
        e(null, message, null);
    }

    public static void e(String tag, Supplier<String> message) {
        e(tag, message, null);
    }

    public static void e(Supplier<String> message, Throwable throwable) {
        e(null, message, throwable);
    }

    public static void e(String tag, Supplier<String> message, Throwable throwable) {
        Log.e(tag(null, tag), text(message), throwable);
    }

    public static void iP(String placementId, Supplier<String> message) {
        iP(placementId, null, message);
    }

    public static void iP(String placementId, String tag, Supplier<String> message) {
        if (sDebug) {
            Log.i(tag(placementId, tag), text(message));
        }
    }

    /**
     * 排查监听绑定问题用的细节日志，与 iP 同样只在调试时输出
     */
    public static void iP_debug(String placementId, Supplier<String> message) {
        iP(placementId, "debug", message);
    }

    public static void eP(String placementId, Supplier<String> message) {
        eP(placementId, null, message);
    }

    public static void eP(String placementId, String tag, Supplier<String> message) {
        eP(placementId, tag, message, null);
    }

    public static void eP(String placementId, String tag, Supplier<String> message, Throwable throwable) {
        Log.e(tag(placementId, tag), text(message), throwable);
    }

    private static String tag(String placementId, String tag) {
        StringBuilder sb = new StringBuilder(TAG);
        if (!TextUtils.isEmpty(tag)) {
            sb.append('_').append(tag);
        }
        if (!TextUtils.isEmpty(placementId)) {
            sb.append('_').append(placementId);
        }
        return sb.toString();
    }

    private static String text(Supplier<String> message) {
        if (message == null) {
            return "";
        }
        try {
            return String.valueOf(message.get());
        } catch (Exception e) {
            return "log message failed: " + e;
        }
    }
}
