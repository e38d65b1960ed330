/*
 * Runnable that reports a click on a floating banner: run logs it, gives the listener ad info
 * looked up from the param alone, then calls the helper's all-listener click hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 悬浮banner广告点击task
 */
class FloatingBannerClickTask implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.FloatingBannerListener listener;

    FloatingBannerClickTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener listener) {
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
            // Uses the one-argument getBAdInfo, since this task carries no native ad bean, unlike
            // BannerClickTask.
            BAdInfo info = helper.getBAdInfo(param);
            listener.onClick(providerType, info);
        }
        // Runs whether or not listener is null, and after onClick.
        helper.onClickInAllListener(param);
    }
}
