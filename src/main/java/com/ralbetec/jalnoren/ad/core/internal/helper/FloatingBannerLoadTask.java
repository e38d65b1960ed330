/*
 * Runnable that handles a successful floating banner load: run builds one BAdInfo from the
 * helper's ad unit and the loaded list, stores it in the helper's map keyed by the request param,
 * then passes it to the helper-wide hook and the listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * 悬浮banner广告加载task
 */
class FloatingBannerLoadTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.FloatingBannerListener listener;
    final List adList;

    FloatingBannerLoadTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener listener, List adList) {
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
        // A new BAdInfo is made on each run, so every successful load yields its own info object
        // for the cache and both callbacks.
        BAdInfo bAdInfo = new BAdInfo(helper.getAdUnit(), adList);

        //按请求参数缓存广告信息
        helper.mBAdInfoMap.put(param, bAdInfo);

        helper.onLoadInAllListener(param, bAdInfo);

        // Listener is optional; the cache and the helper-wide hook are updated either way.
        if (listener != null) {
            listener.onLoad(providerType, bAdInfo);
        }
    }
}
