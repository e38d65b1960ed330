/*
 * Fans game callback messages out to engines looked up by integer type through EngineFactory. The
 * overloads without a type call engine 1 first, then engine 2, with the same arguments. The typed
 * overloads fetch the engine, skip a null result and forward to the matching
 * IEngineCallback.gameCallback form. Every exception inside a typed call is swallowed, so a
 * failure for engine 1 never stops delivery to engine 2.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.engine.template.IEngineCallback;

/**
 * 老的游戏回调分发管理类
 */
public class OldEngineCallbackManager {

    // 同时分发给引擎类型 1 和 2
    public static void gameCallback(String msg) {
        gameCallback(1, msg);
        // Engine 2 receives the method name "callback" alongside the message, unlike engine 1.
        gameCallback(2, "callback", msg);
    }

    public static void gameCallback(String method, String msg) {
        gameCallback(1, method, msg);
        gameCallback(2, method, msg);
    }

    public static void gameCallback(String dispather, String method, String msg) {
        gameCallback(1, dispather, method, msg);
        gameCallback(2, dispather, method, msg);
    }

    public static void gameCallback(int engineType, String msg) {
        try {
            IEngineCallback callback = EngineFactory.getEngine(engineType);
            if (callback != null) {
                callback.gameCallback(msg);
            }
        } catch (Exception ignored) {
        }
    }

    public static void gameCallback(int engineType, String method, String msg) {
        try {
            IEngineCallback callback = EngineFactory.getEngine(engineType);
            if (callback != null) {
                callback.gameCallback(method, msg);
            }
        } catch (Exception ignored) {
        }
    }

    public static void gameCallback(int engineType, String dispather, String method, String msg) {
        try {
            IEngineCallback callback = EngineFactory.getEngine(engineType);
            if (callback != null) {
                callback.gameCallback(dispather, method, msg);
            }
        } catch (Exception ignored) {
        }
    }
}
