/*
 * Runnable that reports a floating banner impression: run logs it, gives the listener ad info
 * built from the param and native bean, then calls the helper's all-listener show hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 悬浮banner广告展示task
 */
class FloatingBannerShowTask implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    /**
     * Passed both to getBAdInfo and to onShowInAllListener.
     */
    final AdParam.Base param;
    final IAdListener.FloatingBannerListener listener;
    /**
     * Unlike the floating click and close tasks, show carries a native ad bean and uses the
     * two-argument getBAdInfo.
     */
    final AdNativeBean adNativeBean;

    FloatingBannerShowTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener listener, AdNativeBean adNativeBean) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 展示了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo info = helper.getBAdInfo(param, adNativeBean);
            listener.onShow(providerType, info);
        }
        // Runs with or without a listener, always after onShow.
        helper.onShowInAllListener(param);
    }
}
