package com.ralbetec.jalnoren.bbmarket.interfaces;

/**
 * 全局配置请求完成回调
 */
public interface OnConfigReadyListener {

    void onConfigReady();
}
