package com.ralbetec.android.game.adapter.exception;

/**
 * A native service could not do what the game asked.
 */
public class InvokeFailException extends Exception {

    public InvokeFailException(String message) {
        super(message);
    }
}
