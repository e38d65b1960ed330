package com.ralbetec.jalnoren.game;

/**
 * One app service that a game calls through its ServiceChannel, registered under the service's
 * name.
 */
public interface MethodCallHandler {

    /**
     * Handles one call; the answer goes to result, at once or later.
     *
     * @param arguments the call's arguments as the page sent them (JSON text), or null
     */
    void onMethodCall(String method, String arguments, InvokeResult result);

    /**
     * The channel is destroyed with its game; the service lets go of what it holds.
     */
    void onDestroy();
}
