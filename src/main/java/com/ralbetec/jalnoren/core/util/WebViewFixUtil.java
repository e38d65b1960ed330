package com.ralbetec.jalnoren.core.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralbetec.android.util.ProcessUtils;

/**
 * From Android 9 a WebView data directory can serve one process only. Every process other than
 * the main one gets its own directory, named after the process, before any WebView is built.
 */
public final class WebViewFixUtil {

    private WebViewFixUtil() {
    }

    public static void fix(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || context == null) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        if (TextUtils.isEmpty(processName) || processName.equals(context.getPackageName())) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix(processName);
        } catch (IllegalStateException e) {
            // A WebView of this process already exists: its directory can no longer change.
        }
    }
}
