package com.ralbetec.android.google;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.google.interfaces.IOwnedPurchasesWithConsumableCallback;

/**
 * BillingManager 自身的消耗品回调：只记录日志
 */
class PurchaseWithConsumableImpl implements IOwnedPurchasesWithConsumableCallback {
    @Override
    public void onConsumed(String sku, String purchaseToken) {
        L.debugWithTag("Google支付", "消耗品已消耗: " + sku);
    }

    @Override
    public void onConsumeError(int errorCode, String msg) {
        L.debugWithTag("Google支付", "消耗品消耗失败，状态码：" + errorCode + ", " + msg);
    }
}
