package com.ralbetec.android.log.klog;

import android.util.Log;

/**
 * 按级别输出一条日志；logcat 单条有长度上限，长内容分段输出
 */
final class BaseLog {

    private static final int MAX_LENGTH = 4000;

    private BaseLog() {
    }

    static void print(int type, String tag, String msg) {
        int start = 0;
        do {
            Log.println(type, tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
            start += MAX_LENGTH;
        } while (start < msg.length());
    }
}
