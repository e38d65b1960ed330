package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IOrderPayData;

/**
 * 创建订单的结果
 */
public class OrderBean {
    //交易号
    private String tradeNo;
    //商户号
    private String merchantNo;
    //支付渠道，如 Weixinpay、Alipay
    private String providerCode;
    //服务端返回的原始支付参数
    private Object payData;
    //按支付渠道解析后的支付参数
    private IOrderPayData orderPayData;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public Object getPayData() {
        return payData;
    }

    public void setOrderPayData(IOrderPayData orderPayData) {
        this.orderPayData = orderPayData;
    }
}
