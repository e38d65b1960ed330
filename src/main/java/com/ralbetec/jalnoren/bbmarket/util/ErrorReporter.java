package com.ralbetec.jalnoren.bbmarket.util;

/**
 * 市场sdk错误上报: 错误总是打印, 不受 showLog 控制
 */
public final class ErrorReporter {

    private static final String TAG = "BBM_CORE";

    private ErrorReporter() {
    }

    public static void report(String msg) {
        BBMLogger.printLog("e", TAG, msg);
    }

    /**
     * 跳转市场时出现异常
     */
    public static void report() {
        report("跳转市场出现异常");
    }

    /**
     * 跳转数据或市场标记不可用
     */
    public static void reportError() {
        report("跳转市场数据异常");
    }

    public static void reportMessage(String msg) {
        BBMLogger.printLog("w", TAG, msg);
    }
}
