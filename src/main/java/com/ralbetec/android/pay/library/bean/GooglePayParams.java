/*
 * Collects the parameters of one Google in-app payment request through a fluent builder. obtain()
 * returns an empty instance, and each setter returns the same object so calls can be chained.
 * Unset strings stay null, while the two int fields start at -1 so an unset channel or proration
 * mode can be told apart from a real value. The old SKU fields describe a subscription plan
 * switch, which isSwitchSubsPlan detects.
 */
package com.ralbetec.android.pay.library.bean;

import android.text.TextUtils;

public class GooglePayParams {

    private String merchantNo;
    private String tradeNo;
    private String payType;
    private String skuID;
    /**
     * -1 means no channel was set; setChannelID stores any value as given, with no range check.
     */
    private int channelID = -1;
    private String obsAccountID;
    private String obsProfileID;

    //升级降级
    private String oldSkuID;
    private String oldSkuPurchaseToken;
    /**
     * -1 means no proration mode was set; the value is passed through unchecked.
     */
    private int replaceSkuProrationMode = -1;

    /**
     * Private, so instances come only from obtain().
     */
    private GooglePayParams() {
    }

    public static GooglePayParams obtain() {
        return new GooglePayParams();
    }

    //get
    public int getChannelID() {
        return channelID;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOldSkuID() {
        return oldSkuID;
    }

    public String getOldSkuPurchaseToken() {
        return oldSkuPurchaseToken;
    }

    public String getObsAccountID() {
        return obsAccountID;
    }

    public String getObsProfileID() {
        return obsProfileID;
    }

    public String getPayType() {
        return payType;
    }

    public int getReplaceSkuProrationMode() {
        return replaceSkuProrationMode;
    }

    public String getSkuID() {
        return skuID;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    //isXxx
    public boolean isSwitchSubsPlan() {
        // True only when payType is exactly PAY_GOOGLE_SUBSCRIBE and both the old SKU ID and its
        // purchase token are non-null and non-empty. For example, a subscription with an old SKU
        // but an empty token yields false. The check is null-safe because the literal is the
        // receiver of equals.
        return "PAY_GOOGLE_SUBSCRIBE".equals(payType) &&
                !TextUtils.isEmpty(oldSkuID)
                && !TextUtils.isEmpty(oldSkuPurchaseToken);
    }

    //set
    public GooglePayParams setChannelID(int channelID) {
        // Returns this so calls chain, e.g.
        // obtain().setSkuID(id).setPayType(type).setChannelID(ch).
        this.channelID = channelID;
        return this;
    }

    public GooglePayParams setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
        return this;
    }

    public GooglePayParams setOldSkuID(String oldSkuID) {
        this.oldSkuID = oldSkuID;
        return this;
    }

    public GooglePayParams setOldSkuPurchaseToken(String oldSkuPurchaseToken) {
        this.oldSkuPurchaseToken = oldSkuPurchaseToken;
        return this;
    }

    public GooglePayParams setObsAccountID(String obsAccountID) {
        this.obsAccountID = obsAccountID;
        return this;
    }

    public GooglePayParams setObsProfileID(String obsProfileID) {
        this.obsProfileID = obsProfileID;
        return this;
    }

    public GooglePayParams setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public GooglePayParams setReplaceSkuProrationMode(int replaceSkuProrationMode) {
        this.replaceSkuProrationMode = replaceSkuProrationMode;
        return this;
    }

    public GooglePayParams setSkuID(String skuID) {
        this.skuID = skuID;
        return this;
    }

    public GooglePayParams setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }

}
