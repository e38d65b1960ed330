package com.ralbetec.jalnoren.engine.template;

/**
 * 通用 Action 处理器：处理游戏层 commonAction 消息中某个 actionType 的 action
 */
public interface ICommonActionHandler {

    /**
     * @param action action 名
     * @param params 参数（可为空）
     * @return 回给游戏层的结果
     */
    String onCommonAction(String action, String params);
}
