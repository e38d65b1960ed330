package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 可用的支付渠道列表
 */
public class PayChannelBean {
    private List payChannelList;

    public List getPayChannelList() {
        return payChannelList;
    }
}
