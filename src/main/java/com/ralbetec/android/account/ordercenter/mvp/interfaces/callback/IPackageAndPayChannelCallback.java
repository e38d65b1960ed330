package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;

/**
 * VIP 套餐及支付渠道
 */
public interface IPackageAndPayChannelCallback extends ICallBack {
    void onPackageAndPayChannelList(VipPackageAndPayChannelListBean bean);
}
