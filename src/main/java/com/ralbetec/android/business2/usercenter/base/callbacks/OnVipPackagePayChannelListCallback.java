package com.ralbetec.android.business2.usercenter.base.callbacks;

import java.util.List;

/**
 * 获取VIP支付渠道列表
 *
 */
public interface OnVipPackagePayChannelListCallback extends OnBaseCallback {
    /**
     * @param payChannelList 支付渠道列表
     */
    void onPayChannelList(List payChannelList);
}
