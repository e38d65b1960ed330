/*
 * Static helpers that log through L under two fixed tags.
 */
package com.ralbetec.jalnoren.base.utils;

import com.ralbetec.android.base.util.L;

public class AdLogUtil {

    /**
     * 海外广告日志
     * @param message
     */
    public static void logOverseasAd(String message) {
        L.logTagged("【海外广告】", message);
    }

    /**
     * tipFormat goes through String.format, so a bad pattern or a missing argument throws.
     */
    public static void logEventReport(String tipFormat,Object ...args) {
        L.logTagged("【经分事件上报】】", String.format(tipFormat,args));
    }
}
