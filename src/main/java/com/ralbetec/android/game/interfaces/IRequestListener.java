package com.ralbetec.android.game.interfaces;

/**
 * Outcome of a request to the game service.
 */
public interface IRequestListener<T> {

    void result(boolean success, String msg, T data);
}
