package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告配置接口返回的全部配置
 */
@Keep
public class AdAllPlacement {
    private List<AdPlacement> places;
    private String trafficPlatFormID;
    private AdErrorFeatures adErrorFeatures;
    private CopyOnWriteArrayList<ConfigSettingInfo> configInfos;
    /** 出现崩溃的最新版本号，用于停用出问题的广告 SDK 版本 */
    private int crashLatestVerID;

    public List<AdPlacement> getPlaces() {
        return places;
    }

    public void setPlaces(List<AdPlacement> places) {
        this.places = places;
    }

    public String getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(String trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public AdErrorFeatures getAdErrorFeatures() {
        return adErrorFeatures;
    }

    public void setAdErrorFeatures(AdErrorFeatures adErrorFeatures) {
        this.adErrorFeatures = adErrorFeatures;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        return configInfos;
    }

    public void setConfigInfos(CopyOnWriteArrayList<ConfigSettingInfo> configInfos) {
        this.configInfos = configInfos;
    }

    public int getCrashLatestVerID() {
        return crashLatestVerID;
    }

    public void setCrashLatestVerID(int crashLatestVerID) {
        this.crashLatestVerID = crashLatestVerID;
    }
}
