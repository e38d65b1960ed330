package com.jalnoren.aiolos.interfaces;

public interface IDeviceInitCallback {
    /**
     * @param deviceInitInfo the server's device-init answer, as stored
     */
    void onDeviceInit(String deviceInitInfo);
}
