/*
 * Runnable that reports one click on a native ad, with every value fixed at construction, to the
 * request's own listener and then to the helper-wide listeners. run has the helper build a BAdInfo
 * from the request param and the clicked AdNativeBean before it calls onClick.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperNativeClickTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.NativeListener listener;
    final AdNativeBean adNativeBean;

    BaseHelperNativeClickTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean adNativeBean) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        // The log text is passed as a lambda, so it is only concatenated if LogUtil invokes it; a
        // null listener prints as an empty string.
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 点击了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo bAdInfo = helper.getBAdInfo(param, adNativeBean);
            listener.onClick(providerType, bAdInfo);
        }
        // This call sits outside the null check, so the helper's listeners hear of the click even
        // when no per-request listener was given.
        helper.onClickInAllListener(param);
    }
}
