package com.ralbetec.android.game.adapter.device;

import com.ralbetec.jalnoren.game.MethodCallHandler2;

public interface IDeviceServiceSend extends MethodCallHandler2 {
    @Override
    default int getVersion() {
        return 1;
    }

    /**
     * The clouds (content servers) the host knows of, as JSON for the game; null when it has none.
     */
    default String getCloudsInfo() {
        return null;
    }
}
