package com.ralbetec.jalnoren.game;

import java.util.Map;

/**
 * Receives what goes wrong while a game runs: exceptions thrown by the app's services on the
 * bridge, error messages, and the loss of the web view's renderer.
 */
public interface ExceptionReporter {

    void reportException(Throwable throwable);

    void reportExceptionMessage(String message, String extraInfo, Map<String, String> extraMap);

    void reportWebviewRenderProcessGone(boolean didCrash);
}
