package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBaseBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillFloatingBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供给界面层的广告位配置，由一个 AdPlacement 及其 config 字段生成。时间字段单位为毫秒
 * （showAdAfteractivatedMinite 为分钟），config 里没有的项保持默认值。
 */
public class BPlacementConfig {

    public static class BannerBackground {
        public int color;
        public int weight;
    }

    /**
     * 广告位没有可用的广告源
     */
    public boolean isEmptyAdSource;
    public int showIntervalLimit;
    public int refreshInterval;
    public int showAdAfteractivatedMinite;

    public boolean splashFullScreenClick;
    public int splashClickButtonType;
    public int splashFillStyle;
    public int splashArouseTime;
    public int splashArouseLoadTimeout;

    public int interstitialFirstTime;
    public boolean interstitialFullViewClick;

    public int videoPatchFirstTime;
    public boolean videoPatchFullViewClick;
    public int videoPatchShowScene = 3;

    public boolean nativeShowClose;
    public boolean nativeFullScreenClick;
    public int nativeClickAvailableView;
    public int nativeClickAction;

    public int floatingBannerFirstTime;
    public boolean floatingBannerIsShowOnMV;
    public int mvFloatShowTime;
    public int mvFloatFirstTime;

    public int bannerShowDelayTime;
    public int bannerShowDirection;
    public boolean bannerCloseActionVip;
    public int bannerWidthScale;
    public int bannerHeightScale;
    public List<BannerBackground> bannerBackgroundList = new ArrayList<>();
    /** banner 关闭按钮大小：1 大，2 特大，其他为原大小 */
    public int closeButtonSize;
    public boolean isShowCloseButtonForNative = true;
    public boolean isShowCloseButtonForNormal = true;

    public BPlacementConfig(AdPlacement adPlacement) {
        isEmptyAdSource = adPlacement.getAdUnitList() == null || adPlacement.getAdUnitList().isEmpty();
        showIntervalLimit = (int) adPlacement.getShowIntervalLimitMs();
        refreshInterval = adPlacement.getAutoRefreshIntervalMs();
        String config = adPlacement.getConfigValue();
        AdFillBaseBean base;
        switch (adPlacement.getFormat()) {
            case AdFormat.BANNER:
                AdFillBannerBean banner = ConfigConverter.getAdFillBannerBean(config);
                base = banner;
                if (banner != null) {
                    bannerShowDelayTime = banner.showDelayTime * 1000;
                    bannerShowDirection = banner.showDirection;
                    bannerCloseActionVip = banner.closeActionVip == 1;
                    bannerWidthScale = banner.widthScale;
                    bannerHeightScale = banner.heightScale;
                    nativeClickAvailableView = banner.clickAvailableView;
                    nativeClickAction = banner.clickAction;
                    closeButtonSize = banner.closeButtonSize;
                    isShowCloseButtonForNative = banner.isShowCloseButtonForNative == null || banner.isShowCloseButtonForNative == 1;
                    isShowCloseButtonForNormal = banner.isShowCloseButtonForNormal == null || banner.isShowCloseButtonForNormal == 1;
                    if (banner.bgList != null) {
                        for (AdFillBannerBean.Background bg : banner.bgList) {
                            if (bg != null) {
                                BannerBackground background = new BannerBackground();
                                background.color = bg.color;
                                background.weight = bg.weight;
                                bannerBackgroundList.add(background);
                            }
                        }
                    }
                }
                break;
            case AdFormat.SPLASH:
                AdFillSplashBean splash = ConfigConverter.getAdFillSplashBean(config);
                base = splash;
                if (splash != null) {
                    splashFullScreenClick = splash.isFullScreenClick == 1;
                    splashClickButtonType = splash.clickButtonType;
                    splashFillStyle = splash.fillStyle;
                    splashArouseTime = splash.arouseTime * 1000;
                    splashArouseLoadTimeout = splash.arouseLoadTimeout * 1000;
                }
                break;
            case AdFormat.INTERSTITIAL:
                AdFillInterstitialBean interstitial = ConfigConverter.getAdFillInterstitialBean(config);
                base = interstitial;
                if (interstitial != null) {
                    interstitialFirstTime = interstitial.firstTime * 1000;
                    interstitialFullViewClick = interstitial.isFullViewClick == 1;
                }
                break;
            case AdFormat.VIDEO_PATCH:
                AdFillVideoPatchBean videoPatch = ConfigConverter.getAdFillVideoPatchBean(config);
                base = videoPatch;
                if (videoPatch != null) {
                    videoPatchFirstTime = videoPatch.firstTime * 1000;
                    videoPatchFullViewClick = videoPatch.isFullViewClick == 1;
                    videoPatchShowScene = videoPatch.showScene;
                }
                break;
            case AdFormat.NATIVE:
                AdFillNativeBean nativeBean = ConfigConverter.getAdFillNativeBean(config);
                base = nativeBean;
                if (nativeBean != null) {
                    nativeShowClose = nativeBean.isShowClose == 1;
                    nativeFullScreenClick = nativeBean.isFullScreenClick == 1;
                }
                break;
            case AdFormat.FLOATING_BANNER:
                AdFillFloatingBannerBean floating = ConfigConverter.getAdFillFloatingBannerBean(config);
                base = floating;
                if (floating != null) {
                    floatingBannerFirstTime = floating.firstTime * 1000;
                    floatingBannerIsShowOnMV = floating.isShowOnMV == 1;
                    mvFloatShowTime = floating.mvShowTime * 1000;
                    mvFloatFirstTime = floating.mvFirstTime * 1000;
                }
                break;
            default:
                base = ConfigConverter.getAdFillFullVideoBean(config);
                break;
        }
        if (base != null) {
            showAdAfteractivatedMinite = base.activatedMinute;
        }
    }
}
