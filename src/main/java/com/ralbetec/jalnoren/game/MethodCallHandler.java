package com.ralbetec.jalnoren.game;

/**
 * A native service that the game's scripts call through the bridge, registered under its service
 * name on a {@link ServiceChannel}.
 */
public interface MethodCallHandler {

    void onMethodCall(String method, String arguments, InvokeResult result);

    void onDestroy();
}
