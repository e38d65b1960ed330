/*
 * Runnable that reports one impression of a video patch ad, with all values fixed at construction,
 * first to the request's VideoPatchListener and then to the helper-wide listeners. The helper
 * builds the per-request BAdInfo from param and the shown AdNativeBean.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperVideoPatchShowTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.VideoPatchListener listener;
    final AdNativeBean adNativeBean;

    BaseHelperVideoPatchShowTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener listener, AdNativeBean adNativeBean) {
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
            BAdInfo bAdInfo = helper.getBAdInfo(param, adNativeBean);
            listener.onShow(providerType, bAdInfo);
        }
        // This call is outside the null check, so onShowInAllListener runs with or without a
        // per-request listener, and it comes after onShow when onShow is called.
        helper.onShowInAllListener(param);
    }
}
