package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * Cocos2dx引擎：创建 Cocos2dx 视图，回调经 CallNative 发给 C++ 游戏层
 */
class Cocos2dxEngineImpl implements IEngine {

    private static final Cocos2dxEngineImpl instance = new Cocos2dxEngineImpl();

    static Cocos2dxEngineImpl getInstance() {
        return instance;
    }

    private Cocos2dxEngineImpl() {
    }

    @Override
    public int getEngineType() {
        return 1;
    }

    @Override
    public BaseEngineView createEngineView(Context context) {
        return new Cocos2dxContentView(context);
    }

    @Override
    public void gameCallback(String msg) {
        CallNative.cocos2dCallback(msg);
    }

    @Override
    public void gameCallback(String method, String msg) {
        CallNative.commonCallback(method, msg);
    }

    @Override
    public void gameCallback(String dispatcher, String method, String msg) {
        CallNative.cocos2dCallback(dispatcher, method, msg);
    }

    @Override
    public void commonGameCallback(String action) {
        CallNative.commonCallback(EngineMessageManager.EVENT_ACTION_COMMON, action);
    }
}
