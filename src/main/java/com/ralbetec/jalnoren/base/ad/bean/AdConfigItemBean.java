/*
 * Holds one ad placement configuration, filled either by Gson from keys such as advertiser_type,
 * ad_unit_id and show_interval, or through the constructors and setters. Only advertiser type,
 * format and unit id decide whether two entries count as the same. The show_interval text is
 * turned into a number in two ways: getIntervalInt falls back to 300 on bad or negative text, and
 * getShowIntervalInt falls back to 0 on bad text only. The advertiser name is derived from the
 * type on first read and then kept. A banner entry can carry three nested lists of further entries
 * of the same type.
 */
package com.ralbetec.jalnoren.base.ad.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置
 */
public class AdConfigItemBean extends BaseModel {
    /**
     * 广告商类型：8-admob
     */
    @SerializedName("advertiser_type")
    private String advertiserType;
    /**
     * 广告AppId
     */
    @SerializedName("ad_app_id")
    private String adAppId;
    /**
     * 广告单元id
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;
    /**
     * 广告格式
     */
    @SerializedName("ad_format")
    private String adFormat;

    private String activityName;
    private int bannerType;
    /**
     * 屏幕方向
     */
    private int orientation;
    private String extraInfo;
    private String interval;
    /**
     * 广告商名称
     */
    private String advertiserName;

    /**
     * 是否为内置的默认配置，默认false
     */
    private boolean isDefault = false;

    /**
     * Read through getLogoType, which turns a missing value into an empty string so callers need
     * no null check.
     */
    @SerializedName("logo_type")
    private String logoType;

    /**
     * Two nulls are equal and exactly one null is not; otherwise only advertiserType, adFormat and
     * adUnitId must match, with TextUtils.equals treating two null strings as equal. For example,
     * two entries with the same type, format and unit id but different app id, logo or
     * show_interval compare equal.
     */
    public static boolean isEqual(AdConfigItemBean a, AdConfigItemBean b) {
        if (a == null && b == null)
            return true;
        else if (a == null)
            return false;
        else if (b == null)
            return false;
        else {
            if (!TextUtils.equals(a.advertiserType, b.advertiserType))
                return false;
            else if (!TextUtils.equals(a.adFormat, b.adFormat))
                return false;
            else if (!TextUtils.equals(a.adUnitId, b.adUnitId))
                return false;
            else
                return true;
        }
    }

    /**
     * 默认的广告展示间隔
     */
    private static final int DEFAULT_SHOW_INTERVAL = 300;

    /**
     * When no name was set, it is derived from the type and stored: type "8" yields
     * "/Plugin_Admob/Admob" and any other type yields "". Because an empty stored result still
     * counts as empty, other types rerun the switch on each call, while a name given through
     * setAdvertiserName is returned as is.
     */
    public String getAdvertiserName() {
        if (TextUtils.isEmpty(advertiserName)) {
            switch (advertiserType) {
                case "8":
                    advertiserName = "/Plugin_Admob/Admob";
                    break;
                default:
                    advertiserName = "";
                    break;
            }
        }
        return advertiserName;
    }

    /**
     * 广告展示间隔
     *
     * @return 解析失败或为负数时返回默认值
     */
    public int getIntervalInt() {
        try {
            // Parses showInterval (the show_interval key), not the interval field: "60" gives 60,
            // "-5" gives 300, and null or "abc" makes Integer.valueOf throw, which also gives 300.
            int value = Integer.valueOf(showInterval);
            if (value < 0) {
                return DEFAULT_SHOW_INTERVAL;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_SHOW_INTERVAL;
        }
    }


    public String getAdvertiserType() {
        return advertiserType;
    }

    /**
     * 广告AppId
     */
    public String getAdAppId() {
        return adAppId;
    }

    /**
     * 广告ID
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 广告格式
     */
    public String getAdFormat() {
        return adFormat;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getBannerType() {
        return bannerType;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getExtraInfo() {
        return extraInfo;
    }


    /**
     * Raw interval text; neither int getter parses this field.
     */
    public String getInterval() {
        return interval;
    }

    public boolean getIsDefault() {
        return isDefault;
    }
    @SerializedName("show_limit")
    private String showLimit;
    @SerializedName("show_interval")
    private String showInterval;
    /**
     * Each element is another AdConfigItemBean, so one banner entry can hold further entries of
     * the same shape.
     */
    private ArrayList<AdConfigItemBean> bannerB1ConfigList;
    private ArrayList<AdConfigItemBean> bannerB2ConfigList;
    private List<AdConfigItemBean> bannerB3ConfigList;

    public String getLogoType() {
        if (logoType == null){
            return "";
        }
        return logoType;
    }

    /**
     * Leaves every field at its default, with isDefault false and the ints 0, so Gson or a caller
     * can fill it afterwards.
     */
    public AdConfigItemBean() {
    }

    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    /**
     * Sets the flag that getIsDefault reports; app and unit ids stay null, so isEqual matches such
     * an entry only with others of the same type and format whose unit id is also null.
     */
    public AdConfigItemBean(String advertiserType, String adFormat, boolean isDefault) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
        this.isDefault = isDefault;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId, String logoType) {
        this.advertiserType = advertiserType;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.logoType = logoType;
    }


    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public ArrayList<AdConfigItemBean> getBannerB1ConfigList() {
        return bannerB1ConfigList;
    }

    public void setBannerB1ConfigList(ArrayList<AdConfigItemBean> bannerB1ConfigList) {
        this.bannerB1ConfigList = bannerB1ConfigList;
    }

    public ArrayList<AdConfigItemBean> getBannerB2ConfigList() {
        return bannerB2ConfigList;
    }

    public void setBannerB2ConfigList(ArrayList<AdConfigItemBean> bannerB2ConfigList) {
        this.bannerB2ConfigList = bannerB2ConfigList;
    }

    public List<AdConfigItemBean> getBannerB3ConfigList() {
        return bannerB3ConfigList;
    }

    public void setBannerB3ConfigList(List<AdConfigItemBean> bannerB3ConfigList) {
        this.bannerB3ConfigList = bannerB3ConfigList;
    }

    /**
     * 获取当前广告展示的间隔时间
     * @return  广告展示的间隔时间
     */
    public int getShowIntervalInt() {
        try {
            // Unlike getIntervalInt, a negative value is returned unchanged and only unparsable or
            // null text falls back, to 0; for example "-5" gives -5 and "" gives 0.
            return Integer.valueOf(showInterval);
        }catch (Exception e){
            e.printStackTrace();

        }
        return 0;
    }
}
