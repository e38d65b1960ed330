/*
 * Runnable that reports one click on a video patch ad to the request's VideoPatchListener and then
 * to the helper-wide listeners. It mirrors the native click task: the helper builds the
 * per-request BAdInfo from param and the clicked AdNativeBean, and the helper-wide call takes only
 * param.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperVideoPatchClickTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.VideoPatchListener listener;
    final AdNativeBean adNativeBean;

    BaseHelperVideoPatchClickTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener listener, AdNativeBean adNativeBean) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 点击了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo bAdInfo = helper.getBAdInfo(param, adNativeBean);
            listener.onClick(providerType, bAdInfo);
        }
        // This call is placed after the null-guarded callback and outside it, so the helper's
        // listeners learn of the click even without a per-request listener.
        helper.onClickInAllListener(param);
    }
}
