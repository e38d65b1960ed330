/*
 * Runnable that reports an interstitial impression: run logs it, gives the listener ad info built
 * from the param and the shown native ad bean, then calls the helper's all-listener show hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 插屏广告展示task
 */
class InterstitialShowTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.InterstitialListener listener;
    /**
     * Passed with param to the two-argument getBAdInfo; the interstitial click task has no such
     * bean.
     */
    final AdNativeBean adNativeBean;

    InterstitialShowTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener listener, AdNativeBean adNativeBean) {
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
        // Runs whether or not a listener exists, after onShow, so the helper-wide hook sees every
        // show this task reports.
        helper.onShowInAllListener(param);
    }
}
