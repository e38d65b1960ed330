package com.ralbetec.jalnoren.game;

import com.ralbetec.android.base.util.L;

/**
 * The answer to one bridge call, made for the call's service, method and arguments. This class
 * only logs the answer, which is all the app needs for the calls it makes into a game (pause,
 * resume); the channel's own answers to a game's calls pass it on to the page.
 */
public class BridgeCallback implements InvokeResult {

    public static final String CODE_NOT_IMPLEMENTED = "NOT_IMPLEMENTED";

    private static final String TAG = "GameBridge";

    protected final String service;
    protected final String method;
    protected final String arguments;

    public BridgeCallback(String service, String method, String arguments) {
        this.service = service;
        this.method = method;
        this.arguments = arguments;
    }

    @Override
    public void success(String result) {
        L.d(TAG, service + "." + method + " ok: " + result);
    }

    @Override
    public void error(String code, String message, String detail) {
        L.w(TAG, service + "." + method + " failed: " + code + " " + message + " " + detail);
    }

    /**
     * The service or the method does not exist; answered as an error with CODE_NOT_IMPLEMENTED.
     */
    @Override
    public void notImplemented() {
        error(CODE_NOT_IMPLEMENTED, service + "." + method + " is not implemented", arguments);
    }
}
