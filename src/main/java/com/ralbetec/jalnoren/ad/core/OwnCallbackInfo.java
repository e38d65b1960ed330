package com.ralbetec.jalnoren.ad.core;

/**
 * 自有广告点击后交给应用处理的跳转信息
 */
public class OwnCallbackInfo {
    private String placementId;
    private AdProviderType provider;
    private String adID;
    private String title;
    private String url;
    private boolean landscape;
    private boolean showTitle;
    private String dotTag;
    /** 应用内网页的最短展示时长，秒 */
    private int ownH5ShowTime;
    private String miniprogramID;
    private String miniprogramPath;
    private int miniprogramType;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdProviderType getProvider() {
        return provider;
    }

    public void setProvider(AdProviderType provider) {
        this.provider = provider;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getDotTag() {
        return dotTag;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    public int getOwnH5ShowTime() {
        return ownH5ShowTime;
    }

    public void setOwnH5ShowTime(int ownH5ShowTime) {
        this.ownH5ShowTime = ownH5ShowTime;
    }

    public String getMiniprogramID() {
        return miniprogramID;
    }

    public void setMiniprogramID(String miniprogramID) {
        this.miniprogramID = miniprogramID;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }
}
