package com.ralbetec.android.game.adapter.device;

import nk.MethodCallHandler2;

public interface IDeviceServiceSend extends MethodCallHandler2 {
    @Override
    default int getVersion() {
        return 1;
    }
}
