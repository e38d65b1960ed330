package com.ralbetec.jalnoren.android.videocore;

import android.util.Log;

/**
 * 视频内核日志
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
