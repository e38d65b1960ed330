package com.ralbetec.android.game.adapter.video.mvp;

/**
 * The media service answered, but not with a usable play url.
 */
public class ResponseException extends Exception {
    private final int code;

    public ResponseException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
