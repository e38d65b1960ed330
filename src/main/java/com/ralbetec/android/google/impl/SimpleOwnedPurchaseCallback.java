package com.ralbetec.android.google.impl;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.google.interfaces.IOwnedPurchasesCallback;

/**
 * 只关心查询结果的 {@link IOwnedPurchasesCallback}：错误只记录日志，确认收货不处理
 */
public abstract class SimpleOwnedPurchaseCallback implements IOwnedPurchasesCallback {
    @Override
    public void onError(int errorCode, String msg) {
        L.d("Google支付", "查询已购商品失败，状态码：" + errorCode + ", " + msg);
    }

    @Override
    public void onAcknowledged(String sku, String purchaseToken) {
    }
}
