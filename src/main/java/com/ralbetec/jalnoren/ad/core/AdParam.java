package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告请求参数
 */
@Keep
public class AdParam {

    /**
     * 各类广告请求参数的公共部分
     */
    public static class Base implements Cloneable {
        /** 广告平台 */
        private AdProviderType adProviderType;
        /** 广告位id */
        private String placementId;
        /** 广告源（代码位）id */
        private String adUnitId;
        private String appId;
        private String appKey;
        /** 0 为普通样式，其他值为混合（用信息流渲染）样式 */
        private int hybridType;
        private int triggerType;
        /** 自有广告的广告源数据（json） */
        private String ownData;
        /** 请求超时，毫秒 */
        private int timeOut = 5000;
        /** 展示超时，毫秒 */
        private int showTimeout;
        /** 宽高，dp */
        private int width;
        private int height;
        /** 按（平台，混合类型）设置的宽高，dp */
        private Map<Pair<AdProviderType, Integer>, Integer> widthMap;
        private Map<Pair<AdProviderType, Integer>, Integer> heightMap;
        private ViewGroup container;
        private boolean showAfterLoaded = true;
        private boolean preloadRes;
        private boolean forcePreloadResReady;
        private boolean selfLoadImage;
        private boolean landscape;
        private boolean preLoadNext;
        private boolean preLoadNextApiPriority;
        private boolean autoClose;
        private boolean disableOwnAudioAutoPlay;
        private boolean independentC2S;
        private boolean showSkipViewOnReady;
        private boolean huaweiNativeFullScreenClick;
        private boolean huaweiNativeMatchParent;
        /** 是否使用自定义跳过按钮 */
        private boolean customSkipView;
        /** 是否显示广告标识 */
        private boolean showLogo = true;
        /** 视频是否静音播放 */
        private boolean mute;
        private View skipView;
        private IBaseSkipView baseSkipView;
        private Map<AdProviderType, IBaseSkipView> baseSkipViewMap;
        private BaseNativeView defaultBaseNativeView;
        private Map<AdProviderType, BaseNativeView> baseNativeViewMap;
        private INativeElementLimit nativeElementLimit;
        /** 竞价下发给各广告源的参数副本 */
        private List<Object> destParamList;

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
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

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public String getOwnData() {
            return ownData;
        }

        public void setOwnData(String ownData) {
            this.ownData = ownData;
        }

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public int getShowTimeout() {
            return showTimeout;
        }

        public void setShowTimeout(int showTimeout) {
            this.showTimeout = showTimeout;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidthMap(Map<Pair<AdProviderType, Integer>, Integer> widthMap) {
            this.widthMap = widthMap;
        }

        public void setHeightMap(Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
            this.heightMap = heightMap;
        }

        /**
         * 当前平台和混合类型的宽度：按（平台，混合类型）设置过的取该值，否则取 width
         */
        public int getSpecialWidth() {
            return special(widthMap, width);
        }

        /**
         * 当前平台和混合类型的高度：按（平台，混合类型）设置过的取该值，否则取 height
         */
        public int getSpecialHeight() {
            return special(heightMap, height);
        }

        private int special(Map<Pair<AdProviderType, Integer>, Integer> map, int def) {
            if (map != null) {
                Integer value = map.get(new Pair<>(adProviderType, hybridType));
                if (value != null) {
                    return value;
                }
            }
            return def;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        public boolean isPreloadRes() {
            return preloadRes;
        }

        public void setPreloadRes(boolean preloadRes) {
            this.preloadRes = preloadRes;
        }

        public boolean isForcePreloadResReady() {
            return forcePreloadResReady;
        }

        public void setForcePreloadResReady(boolean forcePreloadResReady) {
            this.forcePreloadResReady = forcePreloadResReady;
        }

        public boolean isSelfLoadImage() {
            return selfLoadImage;
        }

        public void setSelfLoadImage(boolean selfLoadImage) {
            this.selfLoadImage = selfLoadImage;
        }

        public boolean isLandscape() {
            return landscape;
        }

        public void setLandscape(boolean landscape) {
            this.landscape = landscape;
        }

        public boolean isPreLoadNext() {
            return preLoadNext;
        }

        public void setPreLoadNext(boolean preLoadNext) {
            this.preLoadNext = preLoadNext;
        }

        public boolean isPreLoadNextApiPriority() {
            return preLoadNextApiPriority;
        }

        public void setPreLoadNextApiPriority(boolean preLoadNextApiPriority) {
            this.preLoadNextApiPriority = preLoadNextApiPriority;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        public boolean isDisableOwnAudioAutoPlay() {
            return disableOwnAudioAutoPlay;
        }

        public void setDisableOwnAudioAutoPlay(boolean disableOwnAudioAutoPlay) {
            this.disableOwnAudioAutoPlay = disableOwnAudioAutoPlay;
        }

        public boolean isIndependentC2S() {
            return independentC2S;
        }

        public void setIndependentC2S(boolean independentC2S) {
            this.independentC2S = independentC2S;
        }

        /**
         * 该平台和样式是否支持客户端比价（C2S）
         */
        public boolean isPriceC2SMode() {
            return AdBusinessUtils.isPriceC2SMode(getClass(), adProviderType, hybridType);
        }

        /**
         * 是否是独立参与客户端比价的请求
         */
        public boolean hasBidding() {
            return independentC2S;
        }

        public boolean isShowSkipViewOnReady() {
            return showSkipViewOnReady;
        }

        public void setShowSkipViewOnReady(boolean showSkipViewOnReady) {
            this.showSkipViewOnReady = showSkipViewOnReady;
        }

        public boolean isHuaweiNativeFullScreenClick() {
            return huaweiNativeFullScreenClick;
        }

        public void setHuaweiNativeFullScreenClick(boolean huaweiNativeFullScreenClick) {
            this.huaweiNativeFullScreenClick = huaweiNativeFullScreenClick;
        }

        public boolean isHuaweiNativeMatchParent() {
            return huaweiNativeMatchParent;
        }

        public void setHuaweiNativeMatchParent(boolean huaweiNativeMatchParent) {
            this.huaweiNativeMatchParent = huaweiNativeMatchParent;
        }

        public boolean isCustomSkipView() {
            return customSkipView;
        }

        public void setCustomSkipView(boolean customSkipView) {
            this.customSkipView = customSkipView;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public void setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public View getSkipView() {
            return skipView;
        }

        public void setSkipView(View skipView) {
            this.skipView = skipView;
        }

        public IBaseSkipView getBaseSkipView() {
            return baseSkipView;
        }

        public void setBaseSkipView(IBaseSkipView baseSkipView) {
            this.baseSkipView = baseSkipView;
        }

        public Map<AdProviderType, IBaseSkipView> getBaseSkipViewMap() {
            return baseSkipViewMap;
        }

        public void setBaseSkipViewMap(Map<AdProviderType, IBaseSkipView> baseSkipViewMap) {
            this.baseSkipViewMap = baseSkipViewMap;
        }

        public BaseNativeView getDefaultBaseNativeView() {
            return defaultBaseNativeView;
        }

        public void setDefaultBaseNativeView(BaseNativeView defaultBaseNativeView) {
            this.defaultBaseNativeView = defaultBaseNativeView;
        }

        public Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() {
            return baseNativeViewMap;
        }

        public void setBaseNativeViewMap(Map<AdProviderType, BaseNativeView> baseNativeViewMap) {
            this.baseNativeViewMap = baseNativeViewMap;
        }

        /**
         * 该平台的自渲染视图，没有单独设置时取默认视图
         */
        public BaseNativeView getCurrentBaseNativeView(AdProviderType providerType) {
            if (baseNativeViewMap != null) {
                BaseNativeView view = baseNativeViewMap.get(providerType);
                if (view != null) {
                    return view;
                }
            }
            return defaultBaseNativeView;
        }

        public INativeElementLimit getNativeElementLimit() {
            return nativeElementLimit;
        }

        public void setNativeElementLimit(INativeElementLimit nativeElementLimit) {
            this.nativeElementLimit = nativeElementLimit;
        }

        public List<Object> getDestParamList() {
            return destParamList;
        }

        public void setDestParamList(List<Object> destParamList) {
            this.destParamList = destParamList;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getWidthMap() {
            return widthMap;
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getHeightMap() {
            return heightMap;
        }

        /**
         * 把集合类字段换成 from 的副本，使复制出的参数与原参数互不影响
         */
        public void copyReferences(Base from) {
            widthMap = from.widthMap == null ? null : new HashMap<>(from.widthMap);
            heightMap = from.heightMap == null ? null : new HashMap<>(from.heightMap);
            baseSkipViewMap = from.baseSkipViewMap == null ? null : new HashMap<>(from.baseSkipViewMap);
            baseNativeViewMap = from.baseNativeViewMap == null ? null : new HashMap<>(from.baseNativeViewMap);
            destParamList = from.destParamList == null ? null : new ArrayList<>(from.destParamList);
        }

        /**
         * 复制公共部分的全部字段（集合类字段复制副本）
         */
        public void copyFrom(Base from) {
            adProviderType = from.adProviderType;
            placementId = from.placementId;
            adUnitId = from.adUnitId;
            appId = from.appId;
            appKey = from.appKey;
            hybridType = from.hybridType;
            triggerType = from.triggerType;
            ownData = from.ownData;
            timeOut = from.timeOut;
            showTimeout = from.showTimeout;
            width = from.width;
            height = from.height;
            container = from.container;
            showAfterLoaded = from.showAfterLoaded;
            preloadRes = from.preloadRes;
            forcePreloadResReady = from.forcePreloadResReady;
            selfLoadImage = from.selfLoadImage;
            landscape = from.landscape;
            preLoadNext = from.preLoadNext;
            preLoadNextApiPriority = from.preLoadNextApiPriority;
            autoClose = from.autoClose;
            disableOwnAudioAutoPlay = from.disableOwnAudioAutoPlay;
            independentC2S = from.independentC2S;
            showSkipViewOnReady = from.showSkipViewOnReady;
            huaweiNativeFullScreenClick = from.huaweiNativeFullScreenClick;
            huaweiNativeMatchParent = from.huaweiNativeMatchParent;
            customSkipView = from.customSkipView;
            showLogo = from.showLogo;
            mute = from.mute;
            skipView = from.skipView;
            baseSkipView = from.baseSkipView;
            defaultBaseNativeView = from.defaultBaseNativeView;
            nativeElementLimit = from.nativeElementLimit;
            copyReferences(from);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{provider=" + adProviderType + ", placementId=" + placementId
                    + ", adUnitId=" + adUnitId + ", hybridType=" + hybridType + "}";
        }
    }

    /**
     * 信息流
     */
    public static class Native extends Base {
        /** 一次请求的条数 */
        private int count = 1;
        /** 信息流承载的广告形式，见 AdFormat */
        private int adFormat;
        /** 由其他形式转换而来时，原来的参数 */
        private Base parentParam;
        private WeMediaAdParam weMediaAdParam;
        private int ownBackgroundColor;
        private boolean triggeredByShake;
        private boolean preLoadWeb;
        private boolean sdkWebViewEnable;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        public Base getParentParam() {
            return parentParam;
        }

        public void setParentParam(Base parentParam) {
            this.parentParam = parentParam;
        }

        public WeMediaAdParam getWeMediaAdParam() {
            return weMediaAdParam;
        }

        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) {
            this.weMediaAdParam = weMediaAdParam;
        }

        public int getOwnBackgroundColor() {
            return ownBackgroundColor;
        }

        public void setOwnBackgroundColor(int ownBackgroundColor) {
            this.ownBackgroundColor = ownBackgroundColor;
        }

        /**
         * 是否由摇一摇触发（自渲染视图据此显示摇一摇图标）
         */
        public boolean isTriggeredByShake() {
            return triggeredByShake;
        }

        public void setTriggeredByShake(boolean triggeredByShake) {
            this.triggeredByShake = triggeredByShake;
        }

        public boolean isPreLoadWeb() {
            return preLoadWeb;
        }

        public void setPreLoadWeb(boolean preLoadWeb) {
            this.preLoadWeb = preLoadWeb;
        }

        public boolean isSdkWebViewEnable() {
            return sdkWebViewEnable;
        }

        public void setSdkWebViewEnable(boolean sdkWebViewEnable) {
            this.sdkWebViewEnable = sdkWebViewEnable;
        }
    }

    /**
     * 模板渲染信息流
     */
    public static class NativeExpress extends Base {
        /** 由其他形式转换而来时，原来的参数 */
        private Base parentParam;

        public Base getParentParam() {
            return parentParam;
        }

        public void setParentParam(Base parentParam) {
            this.parentParam = parentParam;
        }
    }

    /**
     * 插屏
     */
    public static class Interstitial extends Base {
    }

    /**
     * 横幅
     */
    public static class Banner extends Base {
        /** 自动刷新间隔，秒，0 为不刷新 */
        private int refreshInterval;
        /** 是否是刷新请求 */
        private boolean refresh;
        private String scene;
        private String proxyName;
        private int proxyLevel;

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public String getProxyName() {
            return proxyName;
        }

        public void setProxyName(String proxyName) {
            this.proxyName = proxyName;
        }

        public int getProxyLevel() {
            return proxyLevel;
        }

        public void setProxyLevel(int proxyLevel) {
            this.proxyLevel = proxyLevel;
        }
    }

    /**
     * 悬浮横幅
     */
    public static class FloatingBanner extends Base {
    }

    /**
     * 激励视频
     */
    public static class RewardVideo extends Base {
    }

    /**
     * 全屏视频
     */
    public static class FullVideo extends Base {
    }

    /**
     * 开屏
     */
    public static class Splash extends Base {
        /** 开屏底部区域（如品牌区） */
        private View bottomArea;

        public View getBottomArea() {
            return bottomArea;
        }

        public void setBottomArea(View bottomArea) {
            this.bottomArea = bottomArea;
        }
    }

    /**
     * 视频贴片
     */
    public static class VideoPatch extends Base {
        private boolean picIsSkip;
        private boolean videoIsSkip;
        /** 图片、视频贴片的展示时长和跳过按钮出现的时间（毫秒），来自广告位配置 */
        private int picShowTime;
        private int videoShowTime;
        private int skipShowTime;

        public void setPicShowTime(int picShowTime) {
            this.picShowTime = picShowTime;
        }

        public void setVideoShowTime(int videoShowTime) {
            this.videoShowTime = videoShowTime;
        }

        public void setSkipShowTime(int skipShowTime) {
            this.skipShowTime = skipShowTime;
        }

        public int getPicShowTime() {
            return picShowTime;
        }

        public int getVideoShowTime() {
            return videoShowTime;
        }

        public int getSkipShowTime() {
            return skipShowTime;
        }

        public boolean isPicIsSkip() {
            return picIsSkip;
        }

        public void setPicIsSkip(boolean picIsSkip) {
            this.picIsSkip = picIsSkip;
        }

        public boolean isVideoIsSkip() {
            return videoIsSkip;
        }

        public void setVideoIsSkip(boolean videoIsSkip) {
            this.videoIsSkip = videoIsSkip;
        }
    }
}
