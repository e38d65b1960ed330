package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 加载失败事件：广告源失败（被限制或请求失败）和整个广告位失败
 */
public class AdEventManager {

    /**
     * @param hierarchyLevel 所在瀑布层级，未请求（被限制）时为 -1
     * @param isAllowLoad    1 允许加载；其他为拦截原因（2 天上限，3 小时上限，4 展示间隔，6 自有广告限制，
     *                       7 请求失败上限，8 展示失败上限）
     */
    public static void onAdsourceLoadFail(AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit, int hierarchyLevel, int isAllowLoad,
                                          AdError adError, long costTime) {
        if (adTrackInfo == null) {
            return;
        }
        LogUtil.iP(adTrackInfo.getPlacementId(), "Event", () -> "adsource load fail unit:" + (adUnit != null ? adUnit.getUnitId() : null)
                + " level:" + hierarchyLevel + " isAllowLoad:" + isAllowLoad + " cost:" + costTime + " error:" + adError);
        adTrackInfo.setAdUnit(adUnit);
        adTrackInfo.setAdError(adError);
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(103, adTrackInfo);
    }

    public static void onSdkLoadFail(AdTrackInfo adTrackInfo, AdError adError) {
        if (adTrackInfo == null) {
            return;
        }
        adTrackInfo.setLoad(false);
        adTrackInfo.setAdError(adError);
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(107, adTrackInfo);
    }
}
