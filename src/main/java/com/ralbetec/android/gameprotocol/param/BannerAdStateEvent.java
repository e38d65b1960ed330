package com.ralbetec.android.gameprotocol.param;

/**
 * 表示游戏内Banner广告的状态变化，由广告路由表经 EventBus 发出
 */
public enum BannerAdStateEvent {
    //显示Banner
    ADD_AD,
    //移除Banner
    REMOVE_AD
}
