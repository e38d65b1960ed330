/*
 * Holds one app entry read from JSON with Gson and stored through the DBSupport database layer.
 * Most fields accept both a capitalised and a lower-camel JSON key; the version code is kept as
 * text and parsed to an int when asked for. isSaved first looks for a stored row with the same
 * AppKey and reuses its id, so AppKey acts as the unique key before the inherited check is tried.
 */
package com.ralbetec.jalnoren.core.service.apk.appinfo;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.crud.DBSupport;

import java.util.List;

/**
 * 本地缓存的 APPInfo 文件
 */
public class AppInfoBean extends DBSupport {

    // 兼容首字母小写的字段名
    @SerializedName(value = "AdvertisingPic", alternate = "advertisingPic")
    private String AdvertisingPic;
    @SerializedName(value = "AgePlus", alternate = "agePlus")
    private int AgePlus;
    /**
     * No SerializedName here, so Gson matches only the exact key AppDataID.
     */
    private String AppDataID;
    @SerializedName(value = "AppID", alternate = "appID")
    private String AppID;
    @SerializedName(value = "AppInfo", alternate = "appInfo")
    private String AppInfo;
    @SerializedName(value = "AppKey", alternate = "appKey")
    private String AppKey;
    @SerializedName(value = "AppName", alternate = "appName")
    private String AppName;

    /**
     * Matched only by the exact key app_is_recommend.
     */
    private String app_is_recommend;
    @SerializedName(value = "IsNew", alternate = "isNew")
    private int IsNew;
    @SerializedName(value = "KnowledgePoint", alternate = "knowledgePoint")
    private String KnowledgePoint;
    @SerializedName(value = "Logo", alternate = "logo")
    private String Logo;
    @SerializedName(value = "OppoAppKey", alternate = "oppoAppKey")
    private String OppoAppKey;
    @SerializedName(value = "Size", alternate = "size")
    private String Size;
    @SerializedName(value = "Tags", alternate = "tags")
    private String Tags;
    @SerializedName(value = "TargetUrl", alternate = "targetUrl")
    private String TargetUrl;
    @SerializedName(value = "UnPublishChCodes", alternate = "unPublishChCodes")
    private String UnPublishChCodes;
    @SerializedName(value = "Version", alternate = "version")
    private String Version;
    /**
     * Kept as text; getVersionCode turns it into a number.
     */
    @SerializedName(value = "VersionCode", alternate = "versionCode")
    private String VersionCode;

    /**
     * 获取版本号 int 格式
     *
     * @return versionCode
     */
    public int getVersionCode() {
        // For example "105" gives 105, while null, "" or "1.2" throw inside valueOf and give 0, so
        // 0 also stands for a missing or bad value.
        try {
            return Integer.valueOf(VersionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 以 appKey 为 key 值进行数据库唯一性检测
     *
     * @return isSaved
     */
    @Override
    public boolean isSaved() {
        // Looks up stored rows whose AppKey column equals this object's AppKey.
        List<AppInfoBean> list = DatabaseManager
                .where("AppKey = ?", AppKey)
                .find(AppInfoBean.class);
        if (list.size() > 0) {
            // Takes the id of the first matching row, so duplicate rows past the first are ignored
            // and this object now points at the stored row.
            assignBaseObjId((int) list.get(0).getBaseObjId());
            return true;
        }
        // No row with this AppKey, so the decision falls to the inherited check.
        return super.isSaved();
    }

    public String getAdvertisingPic() {
        return AdvertisingPic;
    }

    public int getAgePlus() {
        return AgePlus;
    }

    public String getAppDataID() {
        return AppDataID;
    }

    public String getAppID() {
        return AppID;
    }

    public String getAppInfo() {
        return AppInfo;
    }

    public String getAppKey() {
        return AppKey;
    }

    public String getAppName() {
        return AppName;
    }


    /**
     * The field name is used as it stands, to match the JSON key app_is_recommend.
     */
    public String getApp_is_recommend() {
        return app_is_recommend;
    }

    public int getIsNew() {
        return IsNew;
    }

    public String getKnowledgePoint() {
        return KnowledgePoint;
    }

    public String getLogo() {
        return Logo;
    }

    public String getOppoAppKey() {
        return OppoAppKey;
    }

    public String getSize() {
        return Size;
    }

    public String getTags() {
        return Tags;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public String getUnPublishChCodes() {
        return UnPublishChCodes;
    }

    public String getVersion() {
        return Version;
    }

    public void setAdvertisingPic(String AdvertisingPic) {
        this.AdvertisingPic = AdvertisingPic;
    }

    public void setAgePlus(int AgePlus) {
        this.AgePlus = AgePlus;
    }

    public void setAppDataID(String AppDataID) {
        this.AppDataID = AppDataID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public void setAppInfo(String AppInfo) {
        this.AppInfo = AppInfo;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public void setApp_is_recommend(String app_is_recommend) {
        this.app_is_recommend = app_is_recommend;
    }

    public void setIsNew(int IsNew) {
        this.IsNew = IsNew;
    }

    public void setKnowledgePoint(String KnowledgePoint) {
        this.KnowledgePoint = KnowledgePoint;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public void setOppoAppKey(String OppoAppKey) {
        this.OppoAppKey = OppoAppKey;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public void setTargetUrl(String TargetUrl) {
        this.TargetUrl = TargetUrl;
    }

    public void setUnPublishChCodes(String UnPublishChCodes) {
        this.UnPublishChCodes = UnPublishChCodes;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    /**
     * Takes the raw text; there is no string getter, only the parsed int from getVersionCode.
     */
    public void setVersionCode(String VersionCode) {
        this.VersionCode = VersionCode;
    }

}
