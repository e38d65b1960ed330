package com.ralbetec.android.google.interfaces;

import com.android.billingclient.api.Purchase;

/**
 * 购买流程结果回调
 */
public interface IBuyResultCallback {
    /**
     * 签名校验通过的已支付购买
     */
    void onPurchaseSuccess(Purchase purchase, String sku, String purchaseToken);

    void onUserCancel(String sku, String purchaseToken);

    void onAlreadyOwned(String sku, String purchaseToken);

    void onBuyError(String sku, String purchaseToken, int responseCode, String errorMsg);

    /**
     * 订阅套餐切换参数已加入购买流程
     */
    void onProrationApplied();

    /**
     * 是否在等待套餐切换的结果
     */
    boolean isAwaitingResult();

    /**
     * 等待中的套餐切换已返回成功
     */
    void onResultHandled();
}
