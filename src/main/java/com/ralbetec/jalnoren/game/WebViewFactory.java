package com.ralbetec.jalnoren.game;

import android.content.Context;

/**
 * Makes the web view each game runs in; the host app sets it on the game module
 * (for example GameWebView::new).
 */
public interface WebViewFactory {

    GameWebView createWebView(Context context);
}
