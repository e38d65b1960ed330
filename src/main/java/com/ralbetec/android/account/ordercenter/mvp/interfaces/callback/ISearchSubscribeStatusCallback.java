package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * 订阅状态查询
 */
public interface ISearchSubscribeStatusCallback extends ICallBack {
    void onSearchStatusSuccess(OrderStatusBean orderStatusBean, int retryCount);

    void onSearchStatusFailed(int packageId, String message, int retryCount);
}
