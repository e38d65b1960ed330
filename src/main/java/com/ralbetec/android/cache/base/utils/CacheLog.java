/*
 * Static helpers that write error and info messages to the Android log, all under one fixed tag.
 */
package com.ralbetec.android.cache.base.utils;

import android.util.Log;

public class CacheLog {

    private static final String TAG = "BBVideoCache";

    public static void logError(String error) {
        Log.e(TAG, error);
    }

    public static void logTaggedError(String tag, String error) {
        Log.e(TAG, error);
    }

    public static void logTaggedInfo(String tag, String info) {
        Log.i(TAG, info);
    }
}
