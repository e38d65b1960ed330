/*
 * Runnable that reports a banner impression: run logs it, gives the request's listener ad info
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
 * banner广告展示task
 */
class BannerShowTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.BannerListener listener;
    /**
     * Native ad that was shown; passed alongside param to the two-argument getBAdInfo.
     */
    final AdNativeBean adNativeBean;

    BannerShowTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.BannerListener listener, AdNativeBean adNativeBean) {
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
        // Runs even when listener is null and always after onShow, so the helper-wide hook fires
        // without a listener too.
        helper.onShowInAllListener(param);
    }
}
