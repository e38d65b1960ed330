/*
 * Picks the DeviceService variant that matches the version reported by the send object, supplying
 * a default send when none is given.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

import com.ralbetec.android.base.util.L;

public class DeviceServiceFactory {

    public static DeviceService newInstance(Activity activity, IDeviceServiceSend send, int width, int height) {
        // Without a send object the default one reports version 1, so the plain DeviceService is
        // built.
        if (send == null) {
            L.log("未注册DeviceService,使用默认DeviceService");
            send = createDefaultDeviceServiceSend();
        }
        int version = send.getVersion();
        switch (version) {
            case 2:
                return new DeviceServiceV2(activity, send, width, height);
            case 3:
                return new DeviceServiceV3(activity, send, width, height);
            case 4:
                return new DeviceServiceV4(activity, send, width, height);
            case 5:
                return new DeviceServiceV5(activity, send, width, height);
            case 6:
                return new DeviceServiceV6(activity, send, width, height);
            // Any version outside 2 to 6, such as 0, 1 or 7, gets the base DeviceService.
            default:
                return new DeviceService(activity, send, width, height);
        }
    }

    private static IDeviceServiceSend createDefaultDeviceServiceSend() {
        // Its getVersion returns the interface default of 1, and getCloudsInfo keeps its default
        // of null.
        return new IDeviceServiceSend() {
            @Override
            public int getVersion() {
                return IDeviceServiceSend.super.getVersion();
            }
        };
    }

}
