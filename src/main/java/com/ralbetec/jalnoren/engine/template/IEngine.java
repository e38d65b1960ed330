package com.ralbetec.jalnoren.engine.template;

import android.content.Context;

/**
 * 游戏引擎：创建引擎视图，并接收发往游戏层的回调
 */
public interface IEngine extends IEngineCallback, IEngineCallbackV2 {

    /**
     * 引擎类型，和 {@link BaseEngineView#getEngineType()} 一致（1 为 Cocos2dx）
     */
    int getEngineType();

    BaseEngineView createEngineView(Context context);
}
