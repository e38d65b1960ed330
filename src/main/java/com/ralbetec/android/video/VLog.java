/*
 * Writes info-level Android log lines only while the static logEnabled flag, set by BBVideo.init,
 * is true.
 */
package com.ralbetec.android.video;

import android.util.Log;

public class VLog {

    public static boolean logEnabled = false;

    public static void logInfo(String callClass, String messageInfo) {
        if (logEnabled) {
            Log.i(callClass, messageInfo);
        }
    }

}
