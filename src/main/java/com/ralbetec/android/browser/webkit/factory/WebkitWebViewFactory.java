/*
 * Supplies WebKit-backed IWebView instances, and on init gives each secondary process its own
 * WebView data directory. init has to run before any WebView is created in the process, because a
 * data directory suffix can only be set before the first WebView use. create then wraps a fresh
 * platform WebView.
 */
package com.ralbetec.android.browser.webkit.factory;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.core.IWebView;
import com.ralbetec.android.browser.core.factory.WebViewFactory;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.browser.webkit.view.WebkitWebView;

public class WebkitWebViewFactory implements WebViewFactory {

    @Override
    public void init() {

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        // Only process names that contain a colon get a suffix; the main process, or an unknown
        // name, keeps the default data directory.
        if (TextUtils.isEmpty(processName) || !processName.contains(":")) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix(processName);
        } catch (IllegalArgumentException e) {
            L.log("重复初始化WebView");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public IWebView create(Context context) {
        return new WebkitWebView(context);
    }
}
