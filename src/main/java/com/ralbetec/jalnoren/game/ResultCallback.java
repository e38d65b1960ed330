package com.ralbetec.jalnoren.game;

/**
 * The outcome of an asynchronous request a game makes, such as loading or showing a rewarded ad.
 */
public interface ResultCallback {

    void onSuccess(String result);

    void onFailure(String code, String message, String detail);
}
