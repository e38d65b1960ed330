package com.ralbetec.jalnoren.game;

import java.util.Map;

/**
 * Receives the failures of the game runtime: native exceptions, script errors and the loss of the
 * web view's render process.
 */
public interface ExceptionReporter {

    void reportException(Throwable throwable);

    void reportExceptionMessage(String title, String stackTrace, Map<String, String> extraMap);

    void reportWebviewRenderProcessGone(boolean didCrash);
}
