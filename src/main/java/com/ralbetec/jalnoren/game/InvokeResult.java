package com.ralbetec.jalnoren.game;

/**
 * Takes the answer to one bridge call: a result, an error, or word that the call does not exist.
 */
public interface InvokeResult {

    /**
     * @param result the answer as text (usually JSON), or null
     */
    void success(String result);

    void error(String code, String message, String detail);

    void notImplemented();
}
