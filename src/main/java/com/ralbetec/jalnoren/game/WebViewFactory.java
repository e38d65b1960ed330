package com.ralbetec.jalnoren.game;

import android.content.Context;

/**
 * Creates the web view a game runs in; the host registers one with BBGame.setWebViewFactory.
 */
public interface WebViewFactory {

    GameWebView createWebView(Context context);
}
