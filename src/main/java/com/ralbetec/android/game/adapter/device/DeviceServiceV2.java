package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

/**
 * DeviceService for device hosts of version 2; it answers the same calls as the first version.
 */
public class DeviceServiceV2 extends DeviceService {

    public DeviceServiceV2(Activity activity, IDeviceServiceSend send, int width, int height) {
        super(activity, send, width, height);
    }
}
