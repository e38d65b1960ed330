package com.ralbetec.android.google.abs;

import com.android.billingclient.api.Purchase;
import com.ralbetec.android.google.interfaces.IBuyResultCallback;

/**
 * 把 {@link IBuyResultCallback} 转成支付结果：成功、取消、已拥有、失败、切换套餐成功。
 * 加入套餐切换参数后进入等待状态，等待中的成功返回即切换套餐成功。
 */
public abstract class AbsBuyResultAdapter implements IBuyResultCallback {

    private boolean awaitingResult;

    public abstract void onPaySuccess(Purchase purchase, String orderId, String purchaseToken);

    public abstract void onPayCancel(String orderId, String purchaseToken);

    public abstract void onItemAlreadyOwned(String orderId, String purchaseToken);

    public abstract void onPayFailure(String orderId, String purchaseToken, int responseCode, String errorMsg);

    public abstract void onSwitchPlanSuccess();

    @Override
    public void onPurchaseSuccess(Purchase purchase, String sku, String purchaseToken) {
        onPaySuccess(purchase, sku, purchaseToken);
    }

    @Override
    public void onUserCancel(String sku, String purchaseToken) {
        awaitingResult = false;
        onPayCancel(sku, purchaseToken);
    }

    @Override
    public void onAlreadyOwned(String sku, String purchaseToken) {
        awaitingResult = false;
        onItemAlreadyOwned(sku, purchaseToken);
    }

    @Override
    public void onBuyError(String sku, String purchaseToken, int responseCode, String errorMsg) {
        awaitingResult = false;
        onPayFailure(sku, purchaseToken, responseCode, errorMsg);
    }

    @Override
    public void onProrationApplied() {
        awaitingResult = true;
    }

    @Override
    public boolean isAwaitingResult() {
        return awaitingResult;
    }

    @Override
    public void onResultHandled() {
        awaitingResult = false;
        onSwitchPlanSuccess();
    }
}
