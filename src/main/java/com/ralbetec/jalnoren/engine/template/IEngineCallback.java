package com.ralbetec.jalnoren.engine.template;

/**
 * 老版本的回调：把消息发给游戏层
 */
public interface IEngineCallback {

    void gameCallback(String msg);

    void gameCallback(String method, String msg);

    void gameCallback(String dispatcher, String method, String msg);
}
