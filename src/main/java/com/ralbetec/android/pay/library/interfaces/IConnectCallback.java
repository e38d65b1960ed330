package com.ralbetec.android.pay.library.interfaces;

/**
 * 支付服务连接状态回调
 */
public interface IConnectCallback {
    void onConnectedSuccess();

    void onConnectedFail(int responseCode, String errorMsg);

    void onDisConnected();
}
