/*
 * Static helpers that forward a message to the game layer through
 * OldEngineCallbackManager.gameCallback in three forms: message only, name and key, or key with a
 * fixed leading 2.
 */
package com.ralbetec.android.gameengine.base;

import com.ralbetec.jalnoren.engine.EngineLogHelper;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;

/**
 * Desc: 老版发送云游戏回调消息工具类
 * <p>
 */
public class OldGameCallbackManager {

    /**
     * 给游戏发消息
     */
    public static void sendCallback(String msg) {
        OldEngineCallbackManager.gameCallback(msg);
    }

    /**
     * 给游戏发消息
     */
    public static void sendNamedCallback(String name, String key, String msg) {
        // Only this form logs, and it logs before forwarding.
        EngineLogHelper.printLog("EngineCallback-旧版规则","给游戏层发送消息：",
                "name = " + name,
                "key = " + key,
                "callback = " + msg);
        OldEngineCallbackManager.gameCallback(name,key, msg);
    }

    /**
     * 给游戏发消息
     */
    public static void sendKeyedCallback(String key, String msg) {
        OldEngineCallbackManager.gameCallback(2,key, msg);
    }
}
