package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

/**
 * 订单列表
 */
public interface IOrderInfoListCallBack extends ICallBack {
    void onOrderInfoList(List orderList);
}
