/*
 * Describes one lite app as a persistable record: extending DBSupport lets LiteAppRecordHelper
 * save, update, look up and delete instances, keyed by liteAppId, type and specifyLang and ordered
 * by playTime. Besides plain getters and setters it implements ILiteAppBean, passing three of its
 * methods through to the interface defaults. Two results are derived rather than read as-is:
 * isLimitFree combines its flag with priceInfo, and the origin-app accessors are aliases for
 * liteAppId and liteAppName.
 */
package com.ralbetec.android.business1.liteapp.base.bean;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.core.service.liteapp.ILiteAppBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class LiteAppBean extends DBSupport implements ILiteAppBean {

    /**
     * Values for the type field; LiteAppRecordHelper passes them to queries as strings via
     * String.valueOf, so TYPE_PACKAGE is matched as "3".
     */
    public static final int TYPE_OWN = 1; //自有系统
    public static final int TYPE_WECHAT = 2; //微信系统
    public static final int TYPE_PACKAGE = 3; //小程序包系统
    /**
     * Values meant for liteAppOrientation; nothing in this class checks that a value set is one of
     * them.
     */
    public static final String ORIENTATION_LANDSCAPE = "landscape"; //横屏
    public static final String ORIENTATION_PORTRAIT = "portrait"; //竖屏

    /**
     * Source retention drops the marker at compile time, and it lists no allowed values, so
     * setType still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {

    }

    private String description;
    private String liteAppUrl;

    private boolean isDefault;
    private boolean isEnlightenment;
    /**
     * 是否为离线包
     */
    private boolean isOfflineApp;

    private String liteAppVersion;
    private String liteAppReportId;
    private String liteAppName;
    private String liteAppIcon;
    private String liteAppDesc;
    private boolean isLimitFree;
    private boolean isVip;
    /**
     * Starts as TYPE_OWN, so a record never given a type is stored and looked up as type 1.
     */
    @Type
    private int type = TYPE_OWN;

    private String loadingBgUrl;
    private String loadingSlogan;
    private String liteAppKey;
    private String liteAppId;
    private String businessAppId;
    private String businessAppName;
    private String extraJson;
    private Map<String, String> reportMap;
    private ParamsBean paramsBean;
    private String clientTag;

    /**
     * LiteAppRecordHelper lists records by this value in descending order and trims from the end
     * of that list, so the record with the smallest playTime is the first removed.
     */
    private long playTime;
    @Orientation
    private String liteAppOrientation;

    private boolean shallSaveRecords;
    /**
     * 指定加载的语言
     */
    private String specifyLang;
    /**
     * Only specifyLang, not lang, takes part in LiteAppRecordHelper's lookups; an empty or null
     * specifyLang matches the record stored without a language.
     */
    private String lang;

    /**
     * Starts as an empty string, so getPackageIdent returns "" rather than null until set
     * otherwise.
     */
    private String packageIdent = "";
    private String packageScene;

    /**
     * 完成过的视频
     */
    private List<String> completeVideos;

    /**
     * courseId and completeVideos are held both here and inside ParamsBean as separate fields;
     * setting one copy does not change the other.
     */
    private String courseId;

    /**
     * May stay null; isLimitFree checks for that before reading priceType.
     */
    private PriceInfo priceInfo;

    /**
     * Plain price data with public fields; within this class only priceType is read, by
     * isLimitFree.
     */
    public static class PriceInfo {
        public int priceType;
        public long originalPrice;
        public double salePrice;
        public double discountRate;
        public long validFrom;
        public long validUntil;
    }

    public LiteAppBean() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLiteAppUrl() {
        return liteAppUrl;
    }

    public void setLiteAppUrl(String liteAppUrl) {
        this.liteAppUrl = liteAppUrl;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isEnlightenment() {
        return isEnlightenment;
    }

    public void setEnlightenment(boolean enlightenment) {
        isEnlightenment = enlightenment;
    }

    public boolean isOfflineApp() {
        return isOfflineApp;
    }

    public void setOfflineApp(boolean offlineApp) {
        isOfflineApp = offlineApp;
    }

    public String getLiteAppVersion() {
        return liteAppVersion;
    }

    public void setLiteAppVersion(String liteAppVersion) {
        this.liteAppVersion = liteAppVersion;
    }

    public String getLiteAppReportId() {
        return liteAppReportId;
    }

    public void setLiteAppReportId(String liteAppReportId) {
        this.liteAppReportId = liteAppReportId;
    }

    public String getLiteAppName() {
        return liteAppName;
    }

    public void setLiteAppName(String liteAppName) {
        this.liteAppName = liteAppName;
    }

    public String getLiteAppIcon() {
        return liteAppIcon;
    }

    public void setLiteAppIcon(String liteAppIcon) {
        this.liteAppIcon = liteAppIcon;
    }

    /**
     * Returns true when the flag is set; otherwise true only if priceInfo exists with priceType 1.
     * For example, flag false with priceType 2 gives false, and flag false with priceType 1 gives
     * true, so setLimitFree(false) cannot turn off a priceType of 1.
     */
    public boolean isLimitFree() {
        if (isLimitFree) {
            return true;
        } else if (priceInfo != null) {
            if (priceInfo.priceType == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void setLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getLoadingBgUrl() {
        return loadingBgUrl;
    }

    public void setLoadingBgUrl(String loadingBgUrl) {
        this.loadingBgUrl = loadingBgUrl;
    }

    public String getLoadingSlogan() {
        return loadingSlogan;
    }

    public void setLoadingSlogan(String loadingSlogan) {
        this.loadingSlogan = loadingSlogan;
    }

    public String getLiteAppKey() {
        return liteAppKey;
    }

    public void setLiteAppKey(String liteAppKey) {
        this.liteAppKey = liteAppKey;
    }

    public String getLiteAppId() {
        return liteAppId;
    }

    public void setLiteAppId(String liteAppId) {
        this.liteAppId = liteAppId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBusinessAppName() {
        return businessAppName;
    }

    public void setBusinessAppName(String businessAppName) {
        this.businessAppName = businessAppName;
    }

    public String getBusinessAppId() {
        return businessAppId;
    }

    public void setBusinessAppId(String businessAppId) {
        this.businessAppId = businessAppId;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Alias for liteAppId: both getters read and both setters write the same field, so
     * setOriginAppId replaces whatever setLiteAppId stored.
     */
    public String getOriginAppId() {
        return liteAppId;
    }

    public void setOriginAppId(String originAppId) {
        this.liteAppId = originAppId;
    }

    public Map<String, String> getReportMap() {
        return reportMap;
    }

    public void setReportMap(Map<String, String> reportMap) {
        this.reportMap = reportMap;
    }

    public String getClientTag() {
        return clientTag;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    /**
     * Alias for liteAppName in the same way as the origin app id.
     */
    public String getOriginAppName() {
        return liteAppName;
    }

    public void setOriginAppName(String originAppName) {
        this.liteAppName = originAppName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public boolean isShallSaveRecords() {
        return shallSaveRecords;
    }

    public void setShallSaveRecords(boolean shallSaveRecords) {
        this.shallSaveRecords = shallSaveRecords;
    }

    public ParamsBean getParamsBean() {
        return paramsBean;
    }

    public void setParamsBean(ParamsBean paramsBean) {
        this.paramsBean = paramsBean;
    }

    public String getLiteAppOrientation() {
        return liteAppOrientation;
    }

    public void setLiteAppOrientation(String liteAppOrientation) {
        this.liteAppOrientation = liteAppOrientation;
    }

    /**
     * Writes the same field as setLiteAppOrientation; the two setters are interchangeable.
     */
    public void setOrientation(@Orientation String orientation) {
        this.liteAppOrientation = orientation;
    }

    public String getSpecifyLang() {
        return specifyLang;
    }

    public void setSpecifyLang(String specifyLang) {
        this.specifyLang = specifyLang;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * 包体id
     */
    public String getPackageIdent() {
        return packageIdent;
    }

    /**
     * Passing null replaces the empty-string default, so getPackageIdent then returns null.
     */
    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public String getPackageScene() {
        return packageScene;
    }

    public void setPackageScene(String packageScene) {
        this.packageScene = packageScene;
    }

    public List<String> getCompleteVideos() {
        return completeVideos;
    }

    public void setCompleteVideos(List<String> completeVideos) {
        this.completeVideos = completeVideos;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLiteAppDesc() {
        return liteAppDesc;
    }

    public void setLiteAppDesc(String liteAppDesc) {
        this.liteAppDesc = liteAppDesc;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * The answer comes entirely from the ILiteAppBean default. No field here is read directly.
     */
    @Override
    public boolean isPackageLiteApp() {
        return ILiteAppBean.super.isPackageLiteApp();
    }

    /**
     * Like isPackageLiteApp, this and getSubtitle pass straight through to the interface defaults,
     * so changing their results means overriding them here.
     */
    @Override
    public String getVerticalDefaultUrl() {
        return ILiteAppBean.super.getVerticalDefaultUrl();
    }

    @Override
    public String getSubtitle() {
        return ILiteAppBean.super.getSubtitle();
    }

    @Override
    public String toString() {
        // Includes only the id, name, both language fields, packageIdent and icon; a null field
        // prints as the text null inside its quotes.
        return "LiteAppBean{" +
                "liteAppId='" + liteAppId + '\'' +
                ", liteAppName='" + liteAppName + '\'' +
                ", lang='" + lang + '\'' +
                ", specifyLang='" + specifyLang + '\'' +
                ", packageIdent='" + packageIdent + '\'' +
                ", liteAppIcon='" + liteAppIcon + '\'' +
                '}';
    }
}
