package com.ralbetec.android.game.adapter.exception;

/**
 * A message a game reports, with extra information.
 */
class ExceptionExtraMessageBean {
    private String message;
    private String extraInfo;

    String getMessage() {
        return message;
    }

    String getExtraInfo() {
        return extraInfo;
    }
}
