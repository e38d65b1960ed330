package com.ralbetec.jalnoren.android.videocore.api;

/**
 * 网速监听, 单位 KB/s
 */
public interface SpeedListener {
    void onSpeedMonitor(double speed);
}
