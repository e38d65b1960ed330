package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

/**
 * 广告展示之后的事件监听，由聚合层在展示时绑定到平台回调上
 */
public interface BaseAdEventListener {
    /**
     * 所有广告源都失败
     */
    default void onFailAll(int code, String message) {
    }
}
