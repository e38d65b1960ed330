package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;

/**
 * 获取VIP套餐信息及支付渠道
 *
 */
public interface OnVipPackageInfoCallback extends OnBaseCallback {
    /**
     * @param vipPackageAndPayChannelList 支付渠道及VIP权益
     */
    void onPackageInfo(VipPackageAndPayChannelListBean vipPackageAndPayChannelList);
}
