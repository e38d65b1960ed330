package com.ralbetec.jalnoren.engine.template;

/**
 * 新版本的回调：把 {"actionType","action","params"} 形式的消息发给游戏层
 */
public interface IEngineCallbackV2 {

    void commonGameCallback(String action);
}
