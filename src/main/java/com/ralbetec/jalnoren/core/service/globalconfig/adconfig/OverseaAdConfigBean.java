/*
 * Holds advertising settings as one object: a master switch, switches for open-screen,
 * interstitial, banner and reward ads, interval and count limits for those formats, a start/end
 * time window, a native ad type string and a list of per-position switches. Each PositionAdSwitch
 * pairs a position ID with its own switch value. Its constants 1 to 4 name the splash,
 * interstitial, banner and reward positions. The class only stores values, and callers decide how
 * the switches combine.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.adconfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外版广告配置Config
 */

public class OverseaAdConfigBean extends BaseModel {



    /**
     * The androidx Keep annotation stops code shrinking from stripping or renaming this class,
     * which reflection-based JSON mapping of its fields relies on.
     */
    @Keep
    public static class PositionAdSwitch {

        /**
         * Position IDs for comparison with positionID; nothing here restricts positionID to these
         * four values, so a config may carry other numbers.
         */
        public static final int POSITION_AD_SPLASH = 1;
        public static final int POSITION_AD_INTERSTITIAL = 2;
        public static final int POSITION_AD_BANNER = 3;
        public static final int POSITION_AD_REWARD = 4;
        /**
         * Mapped to the JSON key adSwith rather than adSwitch, so the field itself can be renamed
         * safely, but changing this annotation breaks the mapping.
         */
        @SerializedName("adSwith")
        private int adSwitch;
        public int positionID;

        public int getAdSwitch() {
            return this.adSwitch;
        }

        public int getPositionID() {
            return this.positionID;
        }

        public void setAdSwitch(int adSwitch) {
            this.adSwitch = adSwitch;
        }

        public void setPositionID(int positionID) {
            this.positionID = positionID;
        }
    }

    /**
     * This field has no SerializedName, so the master switch maps to the key adSwitch, unlike the
     * nested class's adSwith.
     */
    private int adSwitch;
    public int bannerIntervalSecondsChange;
    public int bannerSwitch;
    public long endTime;
    public int interstitialIntervalSecondsShow;
    public int interstitialSwitch;
    public int openScreenSwitch;
    public int rewardMaxShowTimeDaily;
    public int rewardMinAppStartTimes;
    public int rewardSwitch;
    public long startTime;
    public int totalActiveHuration;
    public String unifiedNativeAdType;
    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when no
     * positions were supplied. The getter hands out this same list, so a caller that modifies it
     * changes the bean.
     */
    public List<PositionAdSwitch> positionAdSwith = new ArrayList<>();

    /**
     * Because a no-argument constructor exists, Gson creates instances through it, so the
     * positionAdSwith initializer runs during deserialization.
     */
    public OverseaAdConfigBean() {
    }

    public int getAdSwitch() {
        return this.adSwitch;
    }

    public int getBannerIntervalSecondsChange() {
        return this.bannerIntervalSecondsChange;
    }

    public int getBannerSwitch() {
        return this.bannerSwitch;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getInterstitialIntervalSecondsShow() {
        return this.interstitialIntervalSecondsShow;
    }

    public int getInterstitialSwitch() {
        return this.interstitialSwitch;
    }

    public int getOpenScreenSwitch() {
        return this.openScreenSwitch;
    }

    public List<PositionAdSwitch> getPositionAdSwith() {
        return this.positionAdSwith;
    }

    public int getRewardMaxShowTimeDaily() {
        return this.rewardMaxShowTimeDaily;
    }

    public int getRewardMinAppStartTimes() {
        return this.rewardMinAppStartTimes;
    }

    public int getRewardSwitch() {
        return this.rewardSwitch;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getTotalActiveHuration() {
        return this.totalActiveHuration;
    }

    public String getUnifiedNativeAdType() {
        return this.unifiedNativeAdType;
    }

    public void setAdSwitch(int adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setBannerIntervalSecondsChange(int bannerIntervalSecondsChange) {
        this.bannerIntervalSecondsChange = bannerIntervalSecondsChange;
    }

    public void setBannerSwitch(int bannerSwitch) {
        this.bannerSwitch = bannerSwitch;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInterstitialIntervalSecondsShow(int interstitialIntervalSecondsShow) {
        this.interstitialIntervalSecondsShow = interstitialIntervalSecondsShow;
    }

    public void setInterstitialSwitch(int interstitialSwitch) {
        this.interstitialSwitch = interstitialSwitch;
    }

    public void setOpenScreenSwitch(int openScreenSwitch) {
        this.openScreenSwitch = openScreenSwitch;
    }

    public void setPositionAdSwith(List<PositionAdSwitch> positionAdSwith) {
        this.positionAdSwith = positionAdSwith;
    }

    public void setRewardMaxShowTimeDaily(int rewardMaxShowTimeDaily) {
        this.rewardMaxShowTimeDaily = rewardMaxShowTimeDaily;
    }

    public void setRewardMinAppStartTimes(int rewardMinAppStartTimes) {
        this.rewardMinAppStartTimes = rewardMinAppStartTimes;
    }

    public void setRewardSwitch(int rewardSwitch) {
        this.rewardSwitch = rewardSwitch;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalActiveHuration(int totalActiveHuration) {
        this.totalActiveHuration = totalActiveHuration;
    }

    public void setUnifiedNativeAdType(String unifiedNativeAdType) {
        this.unifiedNativeAdType = unifiedNativeAdType;
    }
}
