package com.ralbetec.android.browser.route.routetable.pojo;

import java.util.List;

/**
 * 宿主支持的支付渠道，转成 JSON 交给 H5
 */
public class PayChannelBean {
    private List<PayChannelItem> payChannelList;

    public static PayChannelBean build(List<PayChannelItem> items) {
        PayChannelBean bean = new PayChannelBean();
        bean.payChannelList = items;
        return bean;
    }

    /**
     * 一个支付渠道，字段与 H5 支付参数同名
     */
    public static class PayChannelItem {
        public String channelId;
        public String channelCode;
        public String providerCode;
    }
}
