/*
 * Runnable that reports a banner click: run logs it under the helper's placement id, gives the
 * request's listener ad info built from the param and native bean, then passes the click to the
 * helper's all-listener hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * banner广告点击task
 */
class BannerClickTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    /**
     * May be null; the helper-wide hook still runs.
     */
    final IAdListener.BannerListener listener;
    final AdNativeBean adNativeBean;

    BannerClickTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.BannerListener listener, AdNativeBean adNativeBean) {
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
            // Info is built only when a listener exists, so a null listener skips getBAdInfo
            // entirely.
            BAdInfo info = helper.getBAdInfo(param, adNativeBean);
            listener.onClick(providerType, info);
        }
        // Called after the per-request listener, so that listener hears the click first.
        helper.onClickInAllListener(param);
    }
}
