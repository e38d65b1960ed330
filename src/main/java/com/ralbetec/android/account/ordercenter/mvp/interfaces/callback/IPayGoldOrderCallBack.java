package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 金币订单
 */
public interface IPayGoldOrderCallBack extends ICallBack {
    void onCreateOrderSuccess(String tradeNo, String merchantNo);

    /**
     * 活动类的拒绝（Join_Activity、Activity_Use、Help_Low）
     */
    void onGoldOrderRejected(String message, String code);
}
