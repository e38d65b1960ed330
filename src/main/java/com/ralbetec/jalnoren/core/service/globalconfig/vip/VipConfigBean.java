/*
 * Holds the VIP settings: display flags, titles, descriptive texts, a set of URLs, the
 * parent-check mode, and the VIP and SVIP exchange entries. Every method except isOpenParentCheck
 * is a plain accessor that stores or returns a field as given. isOpenParentCheck derives a value,
 * turning the parentCheckType string into a yes-or-no answer. Strings and VipExchange fields stay
 * null, and int flags stay 0, until their setters run, so a partly filled instance returns those
 * defaults.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vip;

import com.ralbetec.android.mvp.BaseModel;

public class VipConfigBean extends BaseModel {
    /**
     * vipTargetUrl
     */
    private String vipTargetUrl;
    /**
     * isShowVip
     */
    private int isShowVip;
    /**
     * isShowSPVip
     */
    private int isShowSPVip;
    /**
     * isStopVip
     */
    private int isStopVip;
    /**
     * vipDescription
     */
    private String vipDescription;
    /**
     * vipSPDescription
     */
    private String vipSPDescription;
    /**
     * vipUnPackageNameTitle
     */
    private String vipUnPackageNameTitle;
    /**
     * vipUnPackageNameContent
     */
    private String vipUnPackageNameContent;
    /**
     * unPackageNameTitle
     */
    private String unPackageNameTitle;
    /**
     * unPackageNameContent
     */
    private String unPackageNameContent;
    /**
     * vipTitle
     */
    private String vipTitle;
    /**
     * buyTitle
     */
    private String buyTitle;
    /**
     * loginTitle
     */
    private String loginTitle;
    /**
     * vipServerUrl
     */
    private String vipServerUrl ;
    /**
     * orderUrl
     */
    private String orderUrl ;
    /**
     * questionUrl
     */
    private String questionUrl ;
    /**
     * privacyUrl
     */
    private String privacyUrl ;
    /**
     * activeRuleUrl
     */
    private String activeRuleUrl ;
    /**
     * vipBaseRightDesUrl
     */
    private String vipBaseRightDesUrl ;
    /**
     * vipRightDesUrl
     */
    private String vipRightDesUrl ;
    /**
     * autoRenewUrl
     */
    private String autoRenewUrl ;
    /**
     * parentCheckType
     */
    private String parentCheckType ; //家长验证方式   字符串
    //vip兑换介绍
    private VipExchange vipExchange;
    //Svip兑换等级
    private VipExchange sVipExchange;
    //SVipTitle
    private String sVipTitle;
    //sVipUnPackageNameTitle
    private String sVipUnPackageNameTitle;
    //sVipUnPackageNameContent
    private String sVipUnPackageNameContent;

    /**
     * Each URL getter, like this one, returns its String unmodified. Nothing checks that the value
     * is non-null or well formed, so null and empty values reach the caller exactly as stored.
     */
    public String getActiveRuleUrl ( ) {
        return activeRuleUrl;
    }

    public String getAutoRenewUrl ( ) {
        return autoRenewUrl;
    }

    public String getBuyTitle ( ) {
        return buyTitle;
    }

    /**
     * isShowSPVip, isShowVip and isStopVip are ints rather than booleans. This class gives no
     * meaning to any value, so whatever number was set comes back unchanged, and an unset flag
     * reads 0.
     */
    public int getIsShowSPVip ( ) {
        return isShowSPVip;
    }

    public int getIsShowVip ( ) {
        return isShowVip;
    }

    public int getIsStopVip ( ) {
        return isStopVip;
    }

    public String getLoginTitle ( ) {
        return loginTitle;
    }

    public String getOrderUrl ( ) {
        return orderUrl;
    }

    /**
     * Returns the raw mode string; isOpenParentCheck below is the only place in this class that
     * interprets it.
     */
    public String getParentCheckType ( ) {
        return parentCheckType;
    }

    public String getPrivacyUrl ( ) {
        return privacyUrl;
    }

    public String getQuestionUrl ( ) {
        return questionUrl;
    }

    /**
     * unPackageNameTitle and unPackageNameContent form a separate pair from the vip- and
     * sVip-prefixed pairs. Each of the three pairs is set and read independently, and none falls
     * back to another when it is null.
     */
    public String getUnPackageNameContent ( ) {
        return unPackageNameContent;
    }

    public String getUnPackageNameTitle ( ) {
        return unPackageNameTitle;
    }

    public String getVipBaseRightDesUrl ( ) {
        return vipBaseRightDesUrl;
    }

    public String getVipDescription ( ) {
        return vipDescription;
    }

    public String getVipRightDesUrl ( ) {
        return vipRightDesUrl;
    }

    /**
     * The SP description is kept apart from vipDescription, and setting one never changes the
     * other.
     */
    public String getVipSPDescription ( ) {
        return vipSPDescription;
    }

    public String getVipServerUrl ( ) {
        return vipServerUrl;
    }

    public String getVipTargetUrl ( ) {
        return vipTargetUrl;
    }

    public String getVipTitle ( ) {
        return vipTitle;
    }

    public String getVipUnPackageNameContent ( ) {
        return vipUnPackageNameContent;
    }

    public String getVipUnPackageNameTitle ( ) {
        return vipUnPackageNameTitle;
    }

    /**
     * Setters assign the argument directly, so passing null clears a field and a later call
     * overwrites an earlier one.
     */
    public void setActiveRuleUrl ( String activeRuleUrl ) {
        this.activeRuleUrl = activeRuleUrl;
    }

    public void setAutoRenewUrl ( String autoRenewUrl ) {
        this.autoRenewUrl = autoRenewUrl;
    }

    public void setBuyTitle ( String buyTitle ) {
        this.buyTitle = buyTitle;
    }

    public void setIsShowSPVip ( int isShowSPVip ) {
        this.isShowSPVip = isShowSPVip;
    }

    public void setIsShowVip ( int isShowVip ) {
        this.isShowVip = isShowVip;
    }

    public void setIsStopVip ( int isStopVip ) {
        this.isStopVip = isStopVip;
    }

    public void setLoginTitle ( String loginTitle ) {
        this.loginTitle = loginTitle;
    }

    public void setOrderUrl ( String orderUrl ) {
        this.orderUrl = orderUrl;
    }

    public void setParentCheckType ( String parentCheckType ) {
        this.parentCheckType = parentCheckType;
    }

    public void setPrivacyUrl ( String privacyUrl ) {
        this.privacyUrl = privacyUrl;
    }

    public void setQuestionUrl ( String questionUrl ) {
        this.questionUrl = questionUrl;
    }

    public void setUnPackageNameContent ( String unPackageNameContent ) {
        this.unPackageNameContent = unPackageNameContent;
    }

    public void setUnPackageNameTitle ( String unPackageNameTitle ) {
        this.unPackageNameTitle = unPackageNameTitle;
    }

    public void setVipBaseRightDesUrl ( String vipBaseRightDesUrl ) {
        this.vipBaseRightDesUrl = vipBaseRightDesUrl;
    }

    public void setVipDescription ( String vipDescription ) {
        this.vipDescription = vipDescription;
    }

    public void setVipRightDesUrl ( String vipRightDesUrl ) {
        this.vipRightDesUrl = vipRightDesUrl;
    }

    public void setVipSPDescription ( String vipSPDescription ) {
        this.vipSPDescription = vipSPDescription;
    }

    public void setVipServerUrl ( String vipServerUrl ) {
        this.vipServerUrl = vipServerUrl;
    }

    public void setVipTargetUrl ( String vipTargetUrl ) {
        this.vipTargetUrl = vipTargetUrl;
    }

    public void setVipTitle ( String vipTitle ) {
        this.vipTitle = vipTitle;
    }

    public void setVipUnPackageNameContent ( String vipUnPackageNameContent ) {
        this.vipUnPackageNameContent = vipUnPackageNameContent;
    }

    public void setVipUnPackageNameTitle ( String vipUnPackageNameTitle ) {
        this.vipUnPackageNameTitle = vipUnPackageNameTitle;
    }

    /**
     * vipExchange and sVipExchange are held by reference, so changing a returned VipExchange
     * changes the one inside this config.
     */
    public VipExchange getVipExchange() {
        return vipExchange;
    }

    /**
     * The sVip accessors are named by putting get or set in front of the field name unchanged,
     * which gives getsVipExchange and setsVipExchange rather than a capitalised form.
     */
    public VipExchange getsVipExchange() {
        return sVipExchange;
    }

    public void setVipExchange(VipExchange vipExchange) {
        this.vipExchange = vipExchange;
    }
    public void setsVipExchange(VipExchange sVipExchange) {
        this.sVipExchange = sVipExchange;
    }

    public String getsVipUnPackageNameContent() {
        return sVipUnPackageNameContent;
    }

    /**
     * sVipTitle, sVipUnPackageNameTitle and sVipUnPackageNameContent are separate from vipTitle
     * and the vip un-package pair. An SVIP value that was never set reads null even when the
     * matching VIP value is filled.
     */
    public String getsVipTitle() {
        return sVipTitle;
    }

    public String getsVipUnPackageNameTitle() {
        return sVipUnPackageNameTitle;
    }

    public void setsVipUnPackageNameContent(String sVipUnPackageNameContent) {
        this.sVipUnPackageNameContent = sVipUnPackageNameContent;
    }

    public void setsVipTitle(String sVipTitle) {
        this.sVipTitle = sVipTitle;
    }

    public void setsVipUnPackageNameTitle(String sVipUnPackageNameTitle) {
        this.sVipUnPackageNameTitle = sVipUnPackageNameTitle;
    }

    /**
     * Returns true only when parentCheckType is exactly "multiplication". Calling equals on the
     * literal makes a null field give false instead of throwing. The match is case-sensitive, so
     * "multiplication" gives true while "Multiplication" and null give false.
     */
    public boolean isOpenParentCheck( ){
        //乘法
        return "multiplication".equals(parentCheckType);
    }
}
