package com.ralbetec.jalnoren.game;

import android.webkit.ValueCallback;

/**
 * The web view a game runs in. Implementations are Views.
 */
public interface GameWebView {

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void clearCache(boolean includeDiskFiles);

    /**
     * Where page errors and the loss of the render process are reported; null stops reporting.
     */
    void setExceptionReporter(ExceptionReporter reporter);

    void setDebuggingEnabled(boolean enabled);

    /**
     * Whether the page runs on the X5 engine rather than the system web view; reports tell them
     * apart.
     */
    default boolean isX5Core() {
        return false;
    }

    void onPause();

    void onResume();

    void pauseTimers();

    void resumeTimers();

    void clearFocus();

    boolean requestFocus();

    void destroy();
}
