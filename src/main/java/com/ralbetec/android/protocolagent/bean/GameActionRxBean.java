package com.ralbetec.android.protocolagent.bean;

/**
 * 发给游戏页面的动作（经 RxBus "rxbus_game_callback"），-1 为退出游戏
 */
public class GameActionRxBean {
    public int actionType;
}
