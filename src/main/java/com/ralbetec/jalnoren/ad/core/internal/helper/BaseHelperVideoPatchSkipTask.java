/*
 * Runnable that tells the request's VideoPatchListener that the video patch was skipped. It takes
 * a BAdInfo from the helper by param only, without an AdNativeBean, and calls no helper-wide
 * listener, so with a null listener run just logs.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperVideoPatchSkipTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.VideoPatchListener listener;

    BaseHelperVideoPatchSkipTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 跳过了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            // The BAdInfo is looked up only when a listener exists, and this task stores or
            // changes nothing in the helper.
            BAdInfo bAdInfo = helper.getBAdInfo(param);
            listener.onSkip(providerType, bAdInfo);
        }
    }
}
