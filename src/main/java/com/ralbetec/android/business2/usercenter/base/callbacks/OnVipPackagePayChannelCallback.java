package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;

/**
 * 获取VIP支付渠道信息
 *
 */
@Deprecated
public interface OnVipPackagePayChannelCallback extends OnBaseCallback {
    /**
     * @param vipPackageAndPayChannelList 支付渠道及VIP渠道
     */
    void onPayChannelList(VipPackageAndPayChannelListBean vipPackageAndPayChannelList);
}
