package com.ralbetec.android.pay.library.interfaces;

/**
 * 扫码支付结果回调
 */
public interface IQrCodePayResultListener {
    void onResult(String payKey, int resultCode, String result);
}
