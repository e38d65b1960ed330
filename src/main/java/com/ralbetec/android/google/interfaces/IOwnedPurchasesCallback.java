package com.ralbetec.android.google.interfaces;

import com.android.billingclient.api.Purchase;

import java.util.Map;

/**
 * 已拥有商品查询及确认收货回调
 */
public interface IOwnedPurchasesCallback {
    /**
     * @param purchases key: sku，value: 购买记录
     */
    void onSuccess(Map<String, Purchase> purchases);

    void onError(int errorCode, String msg);

    /**
     * 非消耗品、订阅确认收货成功
     */
    void onAcknowledged(String sku, String purchaseToken);
}
