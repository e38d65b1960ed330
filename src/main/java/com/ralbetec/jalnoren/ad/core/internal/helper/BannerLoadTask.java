/*
 * Runnable that handles a successful banner load: run wraps the helper's ad unit and the returned
 * ad list in a new BAdInfo, caches it in the helper's map under the request param, then gives that
 * same object to the helper-wide hook and the request's listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * banner广告加载task
 */
class BannerLoadTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.BannerListener listener;
    /**
     * Raw List of loaded ads, passed unchanged into the BAdInfo constructor.
     */
    final List adList;

    BannerLoadTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.BannerListener listener, List adList) {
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

        // The cache entry is stored before any notification, and the helper-wide hook runs before
        // the per-request listener, the reverse of the click and show order.
        helper.onLoadInAllListener(param, bAdInfo);

        if (listener != null) {
            listener.onLoad(providerType, bAdInfo);
        }
    }
}
