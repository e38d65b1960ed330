package com.ralbetec.android.pay.library.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;

/**
 * Google Play 应用内支付
 */
public interface IGooglePay extends IBasePay {

    boolean areSubscriptionsSupported();

    void connect(IConnectCallback callback);

    boolean currentConnectStatus();

    void disconnect();

    void pay(Activity activity, GooglePayParams googlePayParams, IPurchasesPayResultListener<GooglePurchase> listener);

    /**
     * 支付成功后先交给拦截器，拦截器通过 bundle 给出上报用的 tradeNo、merchantNo、channelID
     */
    void pay(Activity activity, GooglePayParams googlePayParams, Interceptor interceptor,
             IPurchasesPayResultListener<GooglePurchase> listener);

    void queryPurchases();

    /**
     * 补单
     */
    void supplementTouristOrder(GooglePurchase googlePurchase, String tradeNo, String merchantNo, String productType,
                                int channelID);

    interface Interceptor {
        void intercept(GooglePurchase purchase, Chain chain);

        interface Chain {
            void proceed(Bundle bundle);
        }
    }
}
