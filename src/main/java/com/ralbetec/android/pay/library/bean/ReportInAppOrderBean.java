package com.ralbetec.android.pay.library.bean;

/**
 * 应用内购买订单上报信息，未确认上报成功的订单以 JSON 缓存
 */
public class ReportInAppOrderBean {
    private String tradeNo;
    private String merchantNo;
    private String receiptData;
    private String packageName;
    private String productPID;
    private int productType;
    private int channelID;
    private String sign;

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

    public String getReceiptData() {
        return receiptData;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductPID() {
        return productPID;
    }

    public void setProductPID(String productPID) {
        this.productPID = productPID;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
