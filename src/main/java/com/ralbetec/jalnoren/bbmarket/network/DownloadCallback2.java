package com.ralbetec.jalnoren.bbmarket.network;

/**
 * 跳转市场请求失败回调
 */
public interface DownloadCallback2 {

    void onFail(String errorMsg);
}
