/*
 * Adds "getCloudsInfo", queued through the inherited handler so the reply comes from
 * send.getCloudsInfo() on the looper thread; other names go to DeviceServiceV4.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;

public class DeviceServiceV5 extends DeviceServiceV4 {

    public DeviceServiceV5(Activity activity, IDeviceServiceSend send, int width, int height) {
        super(activity, send, width, height);
    }

    @Override
    public void onMethodCall(String methodName, String args, InvokeResult resultCallback) {
        switch (methodName) {
            case "getCloudsInfo":
                sendMsgByWhatArgs(GET_CLOUDINFO_INFO, args, resultCallback);
                break;
            default:
                // The factory builds DeviceServiceV6 for version 6, and that class inherits this
                // routing too.
                super.onMethodCall(methodName, args, resultCallback);
        }
    }
}
