package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

/**
 * 市场sdk日志. log 只在 showLog 打开时输出, printLog 总是输出.
 */
public final class BBMLogger {

    /**
     * 是否输出日志, init 时取自 BBMarketConfig
     */
    public static boolean showLog;

    private BBMLogger() {
    }

    public static void d(String msg) {
        log("d", "BBM_CORE", msg);
    }

    public static void log(String tag, String msg) {
        log("i", tag, msg);
    }

    public static void log(String level, String tag, String msg) {
        if (showLog) {
            printLog(level, tag, msg);
        }
    }

    /**
     * level: "v" "d" "i" "w" "e", 其他按 "i"
     */
    public static void printLog(String level, String tag, String msg) {
        int priority;
        switch (level == null ? "" : level) {
            case "v":
                priority = Log.VERBOSE;
                break;
            case "d":
                priority = Log.DEBUG;
                break;
            case "w":
                priority = Log.WARN;
                break;
            case "e":
                priority = Log.ERROR;
                break;
            default:
                priority = Log.INFO;
                break;
        }
        Log.println(priority, tag, String.valueOf(msg));
    }
}
