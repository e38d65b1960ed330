package com.ralbetec.jalnoren.game;

import com.ralbetec.android.base.util.L;

/**
 * Answer of a native call into the game's scripts whose result is only logged, such as the
 * GameService pause and resume notices.
 */
public class BridgeCallback implements InvokeResult {
    private static final String TAG = "BridgeCallback";
    private final String service;
    private final String method;
    private final String params;

    public BridgeCallback(String service, String method, String params) {
        this.service = service;
        this.method = method;
        this.params = params;
    }

    @Override
    public void success(Object result) {
        L.d(TAG, service + "." + method + "(" + params + ") -> " + result);
    }

    @Override
    public void error(String code, String message, Object details) {
        L.w(TAG, service + "." + method + "(" + params + ") failed: " + code + " " + message);
    }

    @Override
    public void notImplemented() {
        L.d(TAG, service + "." + method + " is not provided by the game");
    }
}
