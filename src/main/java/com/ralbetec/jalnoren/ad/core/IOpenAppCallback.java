package com.ralbetec.jalnoren.ad.core;

/**
 * 通过三方开放平台打开应用的结果
 */
public interface IOpenAppCallback {
    void onFailed();

    /** 跳转出去、本应用进入后台 */
    default void onPause() {
    }
}
