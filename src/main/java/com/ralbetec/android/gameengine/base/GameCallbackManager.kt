package com.ralbetec.android.gameengine.base

import com.ralbetec.jalnoren.engine.EngineCallbackManager

object GameCallbackManager {
    /**
     * 发送游戏回调
     *
     * @param code
     * @param actionType
     * @param action
     * @param params
     */
    @JvmStatic
    fun sendGameCallback(code: Int, actionType: String, action: String, params: String) {
        // Passes all arguments through unchanged. @JvmStatic lets Java call this without going
        // through INSTANCE.
        EngineCallbackManager.gameCallback(code, actionType, action, params)
    }

    /**
     * code为0的回调
     *
     * @param actionType
     * @param action
     * @param params
     */
    @JvmStatic
    fun sendGameCallbackDefault(actionType: String, action: String, params: String) {
        // Always uses code 0; callers needing another code use sendGameCallback.
        sendGameCallback(0, actionType, action, params)
    }
}
