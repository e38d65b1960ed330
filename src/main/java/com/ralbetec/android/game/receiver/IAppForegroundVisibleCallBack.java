package com.ralbetec.android.game.receiver;

/**
 * Told when the app leaves the user's sight (home key, recent apps, screen off) or comes back
 * (screen unlocked).
 */
public interface IAppForegroundVisibleCallBack {

    void isAppForeground(boolean isAppForeground);
}
