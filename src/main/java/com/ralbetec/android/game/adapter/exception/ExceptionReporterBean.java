package com.ralbetec.android.game.adapter.exception;

/**
 * An exception a game reports: its message and stack.
 */
class ExceptionReporterBean {
    private String message;
    private String stack;

    /**
     * The game's exception as a Throwable for the crash reporter.
     */
    Throwable getCatchedThrowable() {
        Throwable throwable = new Throwable(message);
        if (stack != null) {
            throwable.setStackTrace(new StackTraceElement[]{
                    new StackTraceElement("GameScript", stack, null, -1)});
        }
        return throwable;
    }
}
