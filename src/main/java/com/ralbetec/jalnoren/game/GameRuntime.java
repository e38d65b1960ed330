package com.ralbetec.jalnoren.game;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Runs one game in a web view: opens the bridge between the game's scripts and the native
 * services and loads the game's entry page. Without a web view there is no bridge, and after
 * destroy() the bridge is gone.
 */
public class GameRuntime {
    private static final String TAG = "GameRuntime";
    private GameWebView webView;
    private ServiceChannel bridge;
    private final GameLogger logger;

    public GameRuntime(GameWebView webView, GameLogger logger, ExceptionReporter reporter, boolean debug) {
        this.webView = webView;
        this.logger = logger;
        if (webView == null) {
            return;
        }
        webView.setDebuggingEnabled(debug);
        webView.setExceptionReporter(reporter);
        bridge = new ServiceChannel(webView, logger, reporter);
        webView.addJavascriptInterface(bridge.getScriptInterface(), ServiceChannel.JS_INTERFACE);
    }

    public ServiceChannel getBridge() {
        return bridge;
    }

    /**
     * Opens the entry page of the game in gameDir; the query, if any, is passed to the page.
     */
    public void load(String gameDir, boolean clearCache, String query) {
        if (bridge == null || TextUtils.isEmpty(gameDir)) {
            return;
        }
        if (clearCache) {
            webView.clearCache(true);
        }
        String url = Uri.fromFile(new File(gameDir, GameFrameworkUpdater.ENTRY_PAGE)).toString();
        if (!TextUtils.isEmpty(query)) {
            url = url + "?" + query;
        }
        if (logger != null) {
            logger.d(TAG, "load " + url);
        }
        webView.loadUrl(url);
    }

    /**
     * Closes the bridge; the web view itself is destroyed by its owner.
     */
    public void destroy() {
        if (bridge != null) {
            bridge.destroy();
            bridge = null;
        }
        if (webView != null) {
            webView.removeJavascriptInterface(ServiceChannel.JS_INTERFACE);
            webView.setExceptionReporter(null);
            webView = null;
        }
    }
}
