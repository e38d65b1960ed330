package com.ralbetec.jalnoren.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view a game runs in: scripts and page storage on, the game's own files readable, sound
 * that may start without a tap.
 */
public class GameWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public GameWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Lets a desktop browser inspect the game's pages (a switch for all web views of the app).
     */
    public void setDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * Games run in the platform web view, never in an X5 core.
     */
    public boolean isX5Core() {
        return false;
    }
}
