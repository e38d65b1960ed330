package com.ralbetec.jalnoren.android.videocore.api;

/**
 * 网络连接状态变化监听
 */
public interface ConnectStateListener {
    void onConnectStateChanged();
}
