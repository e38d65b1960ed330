package com.ralbetec.jalnoren.game;

/**
 * The answer to an asynchronous request made for the game, such as loading or showing a reward ad.
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onFailure(String code, String message, String detail);
}
