package com.ralbetec.android.account.ordercenter.bean;

/**
 * 订单状态：查询订单时作请求参数（交易号、商户号），返回时带交易状态与会员起止时间
 */
public class OrderStatusBean {
    //交易号
    private String tradeNo;
    //商户号
    private String merchantNo;
    //支付渠道
    private String channelCode;
    //支付提供方，如 Weixinpay、Alipay
    private String providerCode;
    //交易状态，1 为交易成功
    private int tradeStatus;
    //支付状态，1 为已支付
    private int payStatus;
    //会员开始、结束时间（毫秒）
    private long startTime;
    private long endTime;
    //订阅套餐 id
    private int subscribePackageID;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setSubscribePackageID(int subscribePackageID) {
        this.subscribePackageID = subscribePackageID;
    }
}
