package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;

/**
 * 会员下单及订单状态查询
 */
public interface IVipModelOrder {
    void createOrder(int vipId, int payChannelId, ICreateOrderCallBack callBack);

    void searchOrderStatus(String tradeNo, String merchantNo, ISearchOrderStatusCallback callback);
}
