/*
 * Passes the config library's request-result callback on to an OnConfigReadyListener. The listener
 * fires only when a non-null result reports isInitCode, and other results are only logged.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.android.config.library.bean.RequestResultParam;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;
import com.ralbetec.jalnoren.bbmarket.interfaces.OnConfigReadyListener;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

public final class InitCodeCallback implements IRequestResultCallback {
    public final OnConfigReadyListener callback;

    public InitCodeCallback(OnConfigReadyListener listener) {
        this.callback = listener;
    }

    @Override
    public final void handle(RequestResultParam requestResultParam) {
        // A null result is handled like a result that is not an init code: it is logged and
        // ignored, and the listener is not called.
        if (requestResultParam != null && requestResultParam.isInitCode()) {
            BBMLogger.log("d", "BBM_跳转市场", "isInitCode");
            this.callback.onConfigReady();
            return;
        }
        BBMLogger.log("d", "BBM_跳转市场", "is not initCode");
    }
}
