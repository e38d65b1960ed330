/*
 * Runnable that reports an interstitial click: run logs it, gives the listener ad info looked up
 * from the param alone, then calls the helper's all-listener click hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 插屏广告点击task
 */
class InterstitialClickTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    /**
     * Optional; when null, no BAdInfo is built and only the helper-wide hook runs.
     */
    final IAdListener.InterstitialListener listener;

    InterstitialClickTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 点击了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo info = helper.getBAdInfo(param);
            listener.onClick(providerType, info);
        }
        // Ordered after onClick, so the request's listener is notified before the helper-wide
        // hook.
        helper.onClickInAllListener(param);
    }
}
