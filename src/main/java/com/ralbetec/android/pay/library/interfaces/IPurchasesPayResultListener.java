package com.ralbetec.android.pay.library.interfaces;

/**
 * 支付结果回调。resultCode：0 成功，-1 失败，-2 取消，4/5 已拥有（订阅/其它）
 */
public interface IPurchasesPayResultListener<T> {
    void onResult(String payKey, int resultCode, T result);
}
