package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏状态处理器：接收游戏层上报的状态码（"0" 引擎启动、"1" 加载完成、"2" 开始游戏 …）
 */
public interface IGameStatusHandler {

    void gameStatus(String status);
}
