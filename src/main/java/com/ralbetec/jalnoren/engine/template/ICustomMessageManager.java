package com.ralbetec.jalnoren.engine.template;

/**
 * 自定义消息处理器：处理游戏层发来的非固定 key 的消息
 */
public interface ICustomMessageManager {

    String dispatchMessage(String key, String value);
}
