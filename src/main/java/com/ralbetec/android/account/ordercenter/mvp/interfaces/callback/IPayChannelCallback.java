package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

/**
 * 支付渠道列表
 */
public interface IPayChannelCallback extends ICallBack {
    void onPayChannelListLoaded(List payChannelList);
}
