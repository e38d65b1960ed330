/*
 * Runnable that handles a successful interstitial load: run wraps the helper's ad unit and the
 * loaded list in a BAdInfo, caches it under the request param in the helper's map, then notifies
 * the helper-wide hook and, if present, the listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * 插屏广告加载task
 */
class InterstitialLoadTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    /**
     * Used as the cache key in mBAdInfoMap and passed to the helper-wide hook.
     */
    final AdParam.Base param;
    final IAdListener.InterstitialListener listener;
    final List adList;

    InterstitialLoadTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener listener, List adList) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adList = adList;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 请求成功了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        BAdInfo bAdInfo = new BAdInfo(helper.getAdUnit(), adList);

        //按请求参数缓存广告信息
        helper.mBAdInfoMap.put(param, bAdInfo);

        // The same BAdInfo instance goes to the cache, this hook and onLoad; the hook runs before
        // the listener.
        helper.onLoadInAllListener(param, bAdInfo);

        if (listener != null) {
            listener.onLoad(providerType, bAdInfo);
        }
    }
}
