package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * 订单状态查询（轮询）的结果
 */
public interface ISearchOrderStatusCallback extends ICallBack {
    /**
     * 交易成功
     *
     * @param retryCount 本次轮询已重试的次数
     */
    void onSearchOrderStatusSuccess(OrderStatusBean orderStatusBean, int retryCount);

    /**
     * 重试用尽后仍未成功
     */
    void onSearchOrderStatusFail(String tradeNo, String message, int retryCount);
}
