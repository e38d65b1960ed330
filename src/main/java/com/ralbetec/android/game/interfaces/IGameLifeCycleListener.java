package com.ralbetec.android.game.interfaces;

/**
 * Lifecycle of the game pages, reported to the main process.
 */
public interface IGameLifeCycleListener {

    void onCreate();

    void onStart(String className);

    void onResume();

    void onPause();

    void onStop(String className);
}
