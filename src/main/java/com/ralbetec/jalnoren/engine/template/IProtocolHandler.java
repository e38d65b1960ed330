package com.ralbetec.jalnoren.engine.template;

/**
 * 协议处理器：处理游戏层发来的 openProtocol 消息，返回值原样回给游戏层
 */
public interface IProtocolHandler {

    String dispatchProtocol(String value);
}
