package com.ralbetec.android.account.ordercenter;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.personalcenter.Calls;

import java.util.List;

/** Records what an order-centre presenter reports, one "event:detail" string a call. */
public class OrderCalls extends Calls implements ICreateOrderCallBack, ISearchOrderStatusCallback,
        IPayChannelCallback {

    @Override public void onCreateOrderSuccess(OrderBean order) { add("created:" + order.getTradeNo() + "/" + order.getMerchantNo()); }
    @Override public void onCreateOrderFail(String message, String code) { add("createFail:" + code + ":" + message); }
    @Override public void onPayFinish(String message) { add("payFinish:" + message); }
    @Override public void onSearchOrderStatusSuccess(OrderStatusBean bean, int retryCount) {
        add("paid:" + bean.getTradeNo() + "/" + bean.getMerchantNo() + "/" + bean.getChannelCode() + " after " + retryCount);
    }
    @Override public void onSearchOrderStatusFail(String tradeNo, String message, int retryCount) {
        add("notPaid:" + tradeNo + ":" + message + " after " + retryCount);
    }
    @Override public void onPayChannelListLoaded(List channels) { add("channels:" + (channels == null ? "none" : channels.size())); }
}
