package com.ralbetec.android.google;

import com.android.billingclient.api.Purchase;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.google.interfaces.IOwnedPurchasesCallback;

import java.util.Map;

/**
 * BillingManager 自身的已购商品回调：只记录日志
 */
class PurchaseCallBackImpl implements IOwnedPurchasesCallback {
    @Override
    public void onSuccess(Map<String, Purchase> purchases) {
        L.debugWithTag("Google支付", "已购商品数量: " + purchases.size());
    }

    @Override
    public void onError(int errorCode, String msg) {
        L.debugWithTag("Google支付", "已购商品处理失败，状态码：" + errorCode + ", " + msg);
    }

    @Override
    public void onAcknowledged(String sku, String purchaseToken) {
        L.debugWithTag("Google支付", "已确认收货: " + sku);
    }
}
