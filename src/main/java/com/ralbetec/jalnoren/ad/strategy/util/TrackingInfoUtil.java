package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

/**
 * 填充广告请求的追踪信息
 */
public class TrackingInfoUtil {

    /**
     * 进入瀑布流之前，按本次请求建立追踪信息
     *
     * @param isCache 是否来自缓存（缓存命中时在瀑布流内另记）
     */
    public static AdTrackInfo getTrackingInfoBeforeEnterWaterfallList(String requestId, String placementId, AdPlacement adPlacement,
                                                                      boolean isCache, boolean isPreload) {
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setRequestId(requestId);
        adTrackInfo.setPlacementId(placementId);
        adTrackInfo.setPreLoad(isPreload);
        return adTrackInfo;
    }

    /**
     * 检查广告源限制时，记录当前检查的广告源
     */
    public static void fillTrackingInfoInIsRequestLimit(AdPlacement adPlacement, AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit) {
        if (adTrackInfo == null) {
            return;
        }
        adTrackInfo.setAdUnit(adUnit);
    }

    /**
     * 点击时记录点击的广告源。展示前的点击没有追踪信息，不记录。
     */
    public static void fillTrackingInfoInClick(AdTrackInfo adTrackInfo, BAdInfo adInfo) {
        if (adTrackInfo == null) {
            return;
        }
        if (adInfo != null && adInfo.getAdUnit() != null) {
            adTrackInfo.setAdUnit(adInfo.getAdUnit());
        }
    }
}
