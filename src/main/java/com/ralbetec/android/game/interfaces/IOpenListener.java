package com.ralbetec.android.game.interfaces;

/**
 * Outcome of opening a game page.
 */
public interface IOpenListener {

    void result(boolean success, String msg);
}
