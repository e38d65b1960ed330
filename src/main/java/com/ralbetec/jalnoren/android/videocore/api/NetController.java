package com.ralbetec.jalnoren.android.videocore.api;

import android.content.Context;

/**
 * 网速检测
 */
public interface NetController {
    void register(Context context, SpeedListener speedListener);

    void setOnConnectStateChangedListener(ConnectStateListener listener);

    void startSpeedMonitor();

    void stopSpeedMonitor();

    void release();
}
