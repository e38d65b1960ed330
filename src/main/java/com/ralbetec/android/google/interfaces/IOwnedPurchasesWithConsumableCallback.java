package com.ralbetec.android.google.interfaces;

/**
 * 消耗品消耗结果回调
 */
public interface IOwnedPurchasesWithConsumableCallback {
    void onConsumed(String sku, String purchaseToken);

    void onConsumeError(int errorCode, String msg);
}
