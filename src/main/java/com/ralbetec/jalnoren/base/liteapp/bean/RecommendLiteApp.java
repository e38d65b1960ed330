/*
 * Adapts a recommended lite app record, filled through its setters, to the ILiteAppBean interface.
 * Interface getters with a matching field read that field directly. A few return fixed values, and
 * the rest hand this object to the ILiteAppBean.DefaultImpls helpers. Pricing answers come only
 * from priceInfo, with markTag as the fallback for the VIP check when no price info is set. No
 * field has an initial value, so getters return null (or 0 for programID) until the matching
 * setter runs.
 */
package com.ralbetec.jalnoren.base.liteapp.bean;

import android.text.TextUtils;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean;


import java.util.List;

/**
 * Recommended lite app exposed as an ILiteAppBean. Values the recommendation carries are mapped
 * from its fields, and the rest are delegated to the ILiteAppBean defaults.
 */
public class RecommendLiteApp extends BaseModel implements ILiteAppBean {
    /**
     * Kept alongside programID but not read by getLiteAppId, which reports programID instead.
     */
    private String appID;
    private String description;
    private String direction;
    private String logo;
    private String markTag;
    private String pagePath;
    /**
     * Drives isLimitFree and isVip; when null, isLimitFree returns false and isVip falls back to
     * markTag.
     */
    private LiteAppBean.PriceInfo priceInfo;
    /**
     * Primitive, so it reads 0 when never set, and getLiteAppId then returns "0" rather than null.
     */
    private int programID;
    private String programName;
    private String roundedLogo;

    public String getAppID() {
        return this.appID;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getClientTag() {
        // Passes this object to the matching DefaultImpls helper, as every delegating getter below
        // does.
        return ILiteAppBean.DefaultImpls.getClientTag(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public List getCompleteVideos() {
        return ILiteAppBean.DefaultImpls.getCompleteVideos(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getCourseId() {
        return ILiteAppBean.DefaultImpls.getCourseId(this);
    }

    public String getDescription() {
        return this.description;
    }

    public String getDirection() {
        return this.direction;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLang() {
        return ILiteAppBean.DefaultImpls.getLang(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppDesc() {
        // The interface description reads the same field that getDescription exposes.
        return this.description;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppIcon() {
        // The icon comes from logo, not roundedLogo.
        return this.logo;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppId() {
        // Converts the numeric id to text; for example programID 1024 yields "1024".
        return String.valueOf(this.programID);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppName() {
        return this.programName;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppOrientation() {
        // Orientation is passed through from direction as is, with no check or default applied
        // here.
        return this.direction;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppReportId() {
        // The report id, URL and version getters each return null, so callers must handle a
        // missing value.
        return null;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppUrl() {
        return null;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLiteAppVersion() {
        return null;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLoadingBgUrl() {
        return ILiteAppBean.DefaultImpls.getLoadingBgUrl(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getLoadingSlogan() {
        return ILiteAppBean.DefaultImpls.getLoadingSlogan(this);
    }

    public String getLogo() {
        return this.logo;
    }

    public String getMarkTag() {
        return this.markTag;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getOriginAppId() {
        return ILiteAppBean.DefaultImpls.getOriginAppId(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getOriginAppName() {
        return ILiteAppBean.DefaultImpls.getOriginAppName(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getPackageIdent() {
        return ILiteAppBean.DefaultImpls.getPackageIdent(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getPackageScene() {
        return ILiteAppBean.DefaultImpls.getPackageScene(this);
    }

    public String getPagePath() {
        return this.pagePath;
    }

    public LiteAppBean.PriceInfo getPriceInfo() {
        return this.priceInfo;
    }

    public int getProgramID() {
        return this.programID;
    }

    public String getProgramName() {
        return this.programName;
    }

    public String getRoundedLogo() {
        return this.roundedLogo;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getSubtitle() {
        return ILiteAppBean.DefaultImpls.getSubtitle(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public int getType() {
        // Fixed type code that does not depend on any field.
        return 1;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public String getVerticalDefaultUrl() {
        return ILiteAppBean.DefaultImpls.getVerticalDefaultUrl(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public boolean isLimitFree() {
        LiteAppBean.PriceInfo priceInfo = this.priceInfo;
        // True only when price info exists and its priceType is exactly 1.
        return priceInfo != null && priceInfo.priceType == 1;
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public boolean isOfflineApp() {
        return ILiteAppBean.DefaultImpls.isOfflineApp(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public boolean isPackageLiteApp() {
        return ILiteAppBean.DefaultImpls.isPackageLiteApp(this);
    }

    @Override // com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean
    public boolean isVip() {
        LiteAppBean.PriceInfo priceInfo = this.priceInfo;
        if (priceInfo == null) {
            // without price info, fall back to the mark tag
            return !TextUtils.isEmpty(this.markTag) && this.markTag.contains("提前玩");
        }
        // Worked cases: priceType 0 with discountRate 0.8 returns true, and priceType 0 with
        // discountRate 0 falls through to priceType == 4 and returns false. Any priceType 4
        // returns true, and priceType 1 returns false. A NaN rate fails the negated comparison and
        // also falls through to the priceType == 4 check.
        int priceType = priceInfo.priceType;
        if (priceType != 0 || !(priceInfo.discountRate > 0.0d)) {
            return priceType == 4;
        }
        return true;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setPriceInfo(LiteAppBean.PriceInfo priceInfo) {
        // Neither isLimitFree nor isVip caches its result, so replacing or clearing price info
        // changes both on their next call.
        this.priceInfo = priceInfo;
    }

    public void setProgramID(int programID) {
        this.programID = programID;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRoundedLogo(String roundedLogo) {
        this.roundedLogo = roundedLogo;
    }
}
