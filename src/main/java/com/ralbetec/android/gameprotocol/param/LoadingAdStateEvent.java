package com.ralbetec.android.gameprotocol.param;

/**
 * 表示Loading广告的状态
 */
public enum LoadingAdStateEvent {
    //加载成功
    LOADING_AD_LOAD,
    //显示广告
    LOADING_AD_SHOW,
    //广告失败
    LOADING_AD_FAILED,
    //广告关闭
    LOADING_AD_DISMISS,
    //Loading广告点击
    LOADING_AD_CLICK,
    //Banner广告点击
    BANNER_AD_CLICK,
    //激励视频广告显示
    REWARD_AD_SHOW
}
