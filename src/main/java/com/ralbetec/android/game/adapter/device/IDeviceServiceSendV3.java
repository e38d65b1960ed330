package com.ralbetec.android.game.adapter.device;

/**
 * Device host of version 3 and later: can open the host's update.
 */
public interface IDeviceServiceSendV3 extends IDeviceServiceSend {

    void updateApp();
}
