package com.ralbetec.android.bugly;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the crash-report SDK behind BBBugger (not rebuilt): logs and reports go to the
 * device log under the tag of the call, or "BBBugger" for reports; nothing is sent anywhere.
 */
public class BuglyBugImpl implements BugLogger {

    private static final String TAG = "BBBugger";

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    @Override
    public void reportException(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    @Override
    public void reportExceptionMessage(int categroy, String key, String dataMessage, String detailMessage, Map<String, String> params) {
        Log.e(TAG, categroy + " " + key + " " + dataMessage + " " + detailMessage + " " + params);
    }

    @Override
    public void reportExceptionMessage(String stactTrace, Map<String, String> params) {
        Log.e(TAG, stactTrace + " " + params);
    }

    @Override
    public void testCrash() {
        throw new RuntimeException("test crash");
    }

    @Override
    public void destroy() {
    }
}
