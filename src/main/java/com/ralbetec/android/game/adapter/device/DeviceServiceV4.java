/*
 * Adds no method names: every call is handed unchanged to DeviceServiceV3, so it behaves like that
 * class under a higher version number.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;

public class DeviceServiceV4 extends DeviceServiceV3 {

    public DeviceServiceV4(Activity activity, IDeviceServiceSend send, int width, int height) {
        super(activity, send, width, height);
    }

    @Override
    public void onMethodCall(String methodName, String args, InvokeResult resultCallback) {
        super.onMethodCall(methodName, args, resultCallback);
    }
}
