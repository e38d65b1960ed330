/*
 * Holds the result of a trade as three strings: merchant number, trade number and trade status.
 * All start null and change only through the setters; no value is checked, so empty or null passes
 * through.
 */
package com.ralbetec.jalnoren.base.browser;

import com.ralbetec.android.mvp.BaseModel;

public class OrderJsBean extends BaseModel {
    public static final String TAG = "OrderResultBean";
    private String MerchantNo;
    private String TradeNo;
    private String TradeStatus;

    public String getMerchantNo() {
        return MerchantNo;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public String getTradeStatus() {
        return TradeStatus;
    }

    public void setMerchantNo(String merchantNo) {
        MerchantNo = merchantNo;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public void setTradeStatus(String tradeStatus) {
        TradeStatus = tradeStatus;
    }
}
