package com.ralbetec.jalnoren.android.main.util.launch.splash.ad;

/**
 * State of the splash ad in this process.
 */
public class SplashAdState {

    /**
     * Whether the splash ad was clicked.
     */
    private static volatile boolean clicked;

    public static void setClicked(boolean isClicked) {
        clicked = isClicked;
    }
}
