package com.ralbetec.android.pay.library.interfaces;

import com.ralbetec.android.modulelibrary.interfaces.IInitResultListener;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInfo;

/**
 * Contract a QR-code payment module implements so QrCodePayAssistHelper can start one-off or
 * subscription payments, with results delivered through IQrCodePayResultListener.
 */
public interface IQrCodePay extends IBasePay {

    /**
     * 支付
     */
    void pay(String merchantNo, int channelID, String productID, int productType, String tradeNo,
             IQrCodePayResultListener dispatcherCallback);

    /**
     * 扫码订阅支付
     */
    void payForSubscription(String merchantNo, int channelID, String productID, int productType,
                            boolean isNormal, IQrCodePayResultListener dispatcherCallback);

    @Override
    void init(IModuleInfo moduleInfo, IInitResultListener initResultListener) throws Exception;
}
