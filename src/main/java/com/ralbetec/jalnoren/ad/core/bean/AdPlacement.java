package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位配置：广告位的频控、刷新和缓存规则，以及它的广告源列表
 */
@Keep
public class AdPlacement {
    private String placementId;
    /** 广告形式，见 AdFormat */
    private int format;
    /** 广告位的样式配置（json） */
    private String configValue;
    private List<AdUnit> adUnitList;
    /** 自动刷新间隔，毫秒；0 为不刷新 */
    private int autoRefreshIntervalMs;
    /** 每天、每小时最多展示次数，0 为不限 */
    private int capsByDay;
    private int capsByHour;
    /** 每小时最多请求失败次数，0 为不限 */
    private int requestFailureLimitHour;
    /** 两次展示的最小间隔，毫秒 */
    private long showIntervalLimitMs;
    private boolean enableCache;
    private boolean disableCacheInOtherPlacement;
    private boolean preLoad;
    private boolean showLogo = true;
    private String requestId;
    private String trafficPlatFormID;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public List<AdUnit> getAdUnitList() {
        return adUnitList;
    }

    public void setAdUnitList(List<AdUnit> adUnitList) {
        this.adUnitList = adUnitList;
    }

    public int getAutoRefreshIntervalMs() {
        return autoRefreshIntervalMs;
    }

    public void setAutoRefreshIntervalMs(int autoRefreshIntervalMs) {
        this.autoRefreshIntervalMs = autoRefreshIntervalMs;
    }

    public int getCapsByDay() {
        return capsByDay;
    }

    public void setCapsByDay(int capsByDay) {
        this.capsByDay = capsByDay;
    }

    public int getCapsByHour() {
        return capsByHour;
    }

    public void setCapsByHour(int capsByHour) {
        this.capsByHour = capsByHour;
    }

    public int getRequestFailureLimitHour() {
        return requestFailureLimitHour;
    }

    public void setRequestFailureLimitHour(int requestFailureLimitHour) {
        this.requestFailureLimitHour = requestFailureLimitHour;
    }

    public long getShowIntervalLimitMs() {
        return showIntervalLimitMs;
    }

    public void setShowIntervalLimitMs(long showIntervalLimitMs) {
        this.showIntervalLimitMs = showIntervalLimitMs;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isDisableCacheInOtherPlacement() {
        return disableCacheInOtherPlacement;
    }

    public void setDisableCacheInOtherPlacement(boolean disableCacheInOtherPlacement) {
        this.disableCacheInOtherPlacement = disableCacheInOtherPlacement;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(String trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }

    /**
     * 广告源：一个平台上的一个代码位及其竞价、优先级和频控设置
     */
    @Keep
    public static class AdUnit implements WeightHelper.IWeight {
        public String unitId;
        /** 自有广告本次选中的素材 id */
        public int adID;
        private String placementId;
        /** 配置里的广告商 id，转换成 adProviderType */
        private int adVertiserID;
        private AdProviderType adProviderType;
        /** 配置里的样式 id，转换成 hybridType */
        private int styleID;
        private int hybridType;
        private String appId;
        private String appKey;
        private int triggerType;
        /** 0、1 普通（瀑布流、服务端竞价），2 客户端比价 */
        private int biddingType;
        private float price;
        private float highPrice;
        private float midPrice;
        private int highPriceAutoRefresh;
        private int midPriceAutoRefresh;
        private int priority;
        private int weight;
        /** 刷新间隔，毫秒 */
        private long refreshInterval;
        /** 两次展示的最小间隔，毫秒 */
        private long showIntervalMs;
        /** 缓存时长，分钟 */
        private int cacheTime;
        public int capsByDay;
        public int capsByHour;
        public int requestFailureLimitHour;
        public int showFailureLimitHour;
        public String biddingErrorMsg;
        private boolean biddingWin;
        private boolean c2sBidingType;
        private boolean hasSendBiddingResult;
        private String requestId;
        /** 展示收益 */
        private float showRevenue;
        private List<AdOwnData> adOwnDataList;

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public int getAdVertiserID() {
            return adVertiserID;
        }

        public void setAdVertiserID(int adVertiserID) {
            this.adVertiserID = adVertiserID;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public int getStyleID() {
            return styleID;
        }

        public void setStyleID(int styleID) {
            this.styleID = styleID;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public void setBiddingType(int biddingType) {
            this.biddingType = biddingType;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(float highPrice) {
            this.highPrice = highPrice;
        }

        public float getMidPrice() {
            return midPrice;
        }

        public void setMidPrice(float midPrice) {
            this.midPrice = midPrice;
        }

        public int getHighPriceAutoRefresh() {
            return highPriceAutoRefresh;
        }

        public void setHighPriceAutoRefresh(int highPriceAutoRefresh) {
            this.highPriceAutoRefresh = highPriceAutoRefresh;
        }

        public int getMidPriceAutoRefresh() {
            return midPriceAutoRefresh;
        }

        public void setMidPriceAutoRefresh(int midPriceAutoRefresh) {
            this.midPriceAutoRefresh = midPriceAutoRefresh;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public long getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public long getShowIntervalMs() {
            return showIntervalMs;
        }

        public void setShowIntervalMs(long showIntervalMs) {
            this.showIntervalMs = showIntervalMs;
        }

        public int getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(int cacheTime) {
            this.cacheTime = cacheTime;
        }

        public String getBiddingErrorMsg() {
            return biddingErrorMsg;
        }

        public void setBiddingErrorMsg(String biddingErrorMsg) {
            this.biddingErrorMsg = biddingErrorMsg;
        }

        public boolean isBiddingWin() {
            return biddingWin;
        }

        public void setBiddingWin(boolean biddingWin) {
            this.biddingWin = biddingWin;
        }

        public boolean isC2sBidingType() {
            return c2sBidingType;
        }

        public void setC2sBidingType(boolean c2sBidingType) {
            this.c2sBidingType = c2sBidingType;
        }

        public boolean isHasSendBiddingResult() {
            return hasSendBiddingResult;
        }

        public void setHasSendBiddingResult(boolean hasSendBiddingResult) {
            this.hasSendBiddingResult = hasSendBiddingResult;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public float getShowRevenue() {
            return showRevenue;
        }

        public void setShowRevenue(float showRevenue) {
            this.showRevenue = showRevenue;
        }

        public List<AdOwnData> getAdOwnDataList() {
            return adOwnDataList;
        }

        public void setAdOwnDataList(List<AdOwnData> adOwnDataList) {
            this.adOwnDataList = adOwnDataList;
        }

        /**
         * 可投放的自有广告素材：去掉空项和不支持的素材类型（1 图片、2 视频、3 音频以外的）
         */
        public List<AdOwnData> getFilterAdOwnDatatList() {
            List<AdOwnData> list = new ArrayList<>();
            if (adOwnDataList != null) {
                for (AdOwnData data : adOwnDataList) {
                    if (data != null && data.materialType >= 1 && data.materialType <= 3) {
                        list.add(data);
                    }
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "AdUnit{unitId=" + unitId + ", placementId=" + placementId + ", adVertiserID=" + adVertiserID
                    + ", adProviderType=" + adProviderType + ", styleID=" + styleID + ", hybridType=" + hybridType
                    + ", appId=" + appId + ", biddingType=" + biddingType + ", price=" + price
                    + ", priority=" + priority + ", weight=" + weight + "}";
        }

        /**
         * 自有广告的一条素材
         */
        @Keep
        public static class AdOwnData implements WeightHelper.IWeight {
            public int adID;
            public String title;
            public String desc;
            public String icon;
            /** 1 图片，2 视频，3 音频 */
            public int materialType;
            public int showType;
            public String materialLandscapeConfig;
            public String materialVerticalConfig;
            public String audioLink;
            /** 音频时长，秒；负数为未知 */
            public float audioDuration = -1;
            public String btnPic;
            public String btnText;
            public String closeBtnPic;
            /** 点击动作类型和动作配置（json） */
            public String invokeTypeCode;
            public String adConfig;
            /** 自有广告样式配置（json） */
            public String selfConfigValue;
            public String dotTag;
            /** 展示、点击上报地址 */
            public String viewUrl;
            public String clickUrl;
            /** 1 显示广告标识 */
            public int isShowMark;
            /** 1 点击前需要家长验证 */
            public int isShowCheck;
            /** 设备上总展示、每天展示、总点击的上限，0 为不限 */
            public int deviceViewCount;
            public int deviceDayViewCount;
            public int deviceClickCount;
            public int weight;

            @Override
            public int getWeight() {
                return weight;
            }
        }
    }
}
