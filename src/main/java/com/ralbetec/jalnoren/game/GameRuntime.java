package com.ralbetec.jalnoren.game;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * Runs one H5 game in a GameWebView: gives the page its ServiceChannel, loads the game's entry page
 * and reports a lost renderer. Once destroyed, getBridge returns null and the web view is no longer
 * used.
 */
public class GameRuntime {

    /**
     * The page a game package opens with, at the top of its folder.
     */
    public static final String ENTRY_PAGE = "index.html";

    private static final String TAG = "GameRuntime";

    private final GameWebView webView;
    private final GameLogger logger;
    private ServiceChannel bridge;

    public GameRuntime(GameWebView webView, GameLogger logger, ExceptionReporter reporter, boolean webDebug) {
        this.webView = webView;
        this.logger = logger;
        webView.setDebuggingEnabled(webDebug);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Handled: the app stays up, and the reporter decides what the player sees.
                reporter.reportWebviewRenderProcessGone(detail.didCrash());
                return true;
            }
        });
        bridge = new ServiceChannel(webView, logger, reporter);
    }

    public ServiceChannel getBridge() {
        return bridge;
    }

    /**
     * Opens the game.
     *
     * @param gamePath the game's folder, or with remote true the address of its entry page
     * @param params   query text added to the entry page's address (without "?"), or empty
     */
    public void load(String gamePath, boolean remote, String params) {
        if (bridge == null) {
            return;
        }
        String url = remote ? gamePath : Uri.fromFile(new File(gamePath, ENTRY_PAGE)).toString();
        if (!TextUtils.isEmpty(params)) {
            url += (url.contains("?") ? "&" : "?") + params;
        }
        if (logger != null) {
            logger.d(TAG, "load " + url);
        }
        webView.loadUrl(url);
    }

    /**
     * Destroys the bridge with its services; the caller removes and destroys the web view.
     */
    public void destroy() {
        if (bridge != null) {
            bridge.destroy();
            bridge = null;
        }
    }
}
