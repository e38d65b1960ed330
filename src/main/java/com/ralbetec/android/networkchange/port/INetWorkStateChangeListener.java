package com.ralbetec.android.networkchange.port;

/**
 * 页面网络变化监听
 */
public interface INetWorkStateChangeListener {

    /**
     * @param oldNetType 变化前的网络类型(0 无网, 1 WiFi, 2 移动网络)
     * @param netType    变化后的网络类型; may be called off the main thread
     */
    void netWorkStateChangeCallback(int oldNetType, int netType);
}
