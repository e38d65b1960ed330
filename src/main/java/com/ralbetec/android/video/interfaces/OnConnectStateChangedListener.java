package com.ralbetec.android.video.interfaces;

/**
 * 网络连接状态变化
 */
public interface OnConnectStateChangedListener {
    void onConnectStateChanged();
}
