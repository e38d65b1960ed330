/*
 * Runnable that tells the request's reward-video listener that the video has been cached. It reads
 * the BAdInfo from the helper by param only and involves no helper-wide listener, so when listener
 * is null, run only logs.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperVideoCachedTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.RewardVideoListener listener;

    BaseHelperVideoCachedTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 视频已缓存, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            // The BAdInfo is fetched inside the check, so the helper is not queried when nobody is
            // listening.
            BAdInfo bAdInfo = helper.getBAdInfo(param);
            listener.onVideoCached(providerType, bAdInfo);
        }
    }
}
