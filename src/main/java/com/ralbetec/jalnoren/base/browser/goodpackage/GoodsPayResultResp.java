/*
 * Holds a goods payment result as three plain strings, result, merchant number and trade number,
 * each with a getter and setter and no checks; it extends BaseModel.
 */
package com.ralbetec.jalnoren.base.browser.goodpackage;

import com.ralbetec.android.mvp.BaseModel;

public class GoodsPayResultResp extends BaseModel {
    private String result;
    private String merchantNo;
    private String tradeNo;

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getResult() {
        return result;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
