package com.jalnoren.aiolos.log;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.aiolos.core.ConfigConstants;

/**
 * SDK log output: debug and info lines only in debug mode, warnings and errors always.
 */
public class AiolosLogger {
    private static final String TAG = "aiolos";

    public static void log(String msg) {
        if (ConfigConstants.debug) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (ConfigConstants.debug) {
            Log.i(TAG, msg);
        }
    }

    public static void logTagged(String tag, String msg) {
        if (ConfigConstants.debug) {
            Log.d(TAG, tag + msg);
        }
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * A setup error: always logged, and in debug mode also shown to the developer when called on
     * the main thread.
     */
    public static void showError(Context context, String msg) {
        Log.e(TAG, msg);
        if (ConfigConstants.debug && context != null && Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
