package com.ralbetec.android.game.adapter.ad;

/**
 * States of the ads shown over a game, posted on the event bus.
 */
public enum LoadingAdStateEvent {
    LOADING_AD_LOAD,
    LOADING_AD_SHOW,
    LOADING_AD_FAILED,
    LOADING_AD_DISMISS,
    LOADING_AD_CLICK,
    BANNER_AD_CLICK,
    REWARD_AD_SHOW
}
