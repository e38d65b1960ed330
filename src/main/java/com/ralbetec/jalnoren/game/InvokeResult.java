package com.ralbetec.jalnoren.game;

/**
 * The answer to one bridge call. Exactly one of the three methods is called, once.
 */
public interface InvokeResult {

    void success(Object result);

    void error(String code, String message, Object details);

    /**
     * The service or the method is not known on this side of the bridge.
     */
    void notImplemented();
}
