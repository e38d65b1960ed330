/*
 * Adds no method names: every call goes unchanged to DeviceServiceV5, so cloud info and all
 * earlier names stay available.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;

public class DeviceServiceV6 extends DeviceServiceV5 {

    public DeviceServiceV6(Activity activity, IDeviceServiceSend send, int width, int height) {
        super(activity, send, width, height);
    }


    @Override
    public void onMethodCall(String methodName, String args, InvokeResult resultCallback) {
        super.onMethodCall(methodName, args, resultCallback);
    }
}
