package com.ralbetec.android.game.interfaces;

/**
 * Told when the link to the main process is lost.
 */
public interface IServiceConnectListener {

    void onDisconnect();
}
