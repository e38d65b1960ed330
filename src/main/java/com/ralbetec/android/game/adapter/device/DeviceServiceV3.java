/*
 * Adds "updateHost", served only when the send object implements IDeviceServiceSendV3. Every other
 * call, and "updateHost" without that interface, passes to DeviceServiceV2.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;

public class DeviceServiceV3 extends DeviceServiceV2 {
    public DeviceServiceV3(Activity activity, IDeviceServiceSend send, int width, int height) {
        super(activity, send, width, height);
    }

    @Override
    public void onMethodCall(String methodName, String args, InvokeResult resultCallback) {
        if (send !=null && send instanceof IDeviceServiceSendV3){
            switch (methodName) {
                case "updateHost":
                    ((IDeviceServiceSendV3) send).updateApp();
                    // updateApp runs on the caller's thread rather than through the handler, and
                    // success follows as soon as it returns.
                    resultCallback.success(null);
                    return;
            }
        }
        super.onMethodCall(methodName, args, resultCallback);
    }
}
