/*
 * Runnable that reports a click on a splash ad. It logs the event and, when a listener exists,
 * obtains a BAdInfo from the helper for the param and bean and passes it to onClick. It then
 * notifies the helper's all-listener hook with the param. It mirrors the splash show runnable step
 * for step.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$6 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.SplashListener listener;

    /**
     * Used only to build the BAdInfo given to onClick.
     */
    final AdNativeBean adNativeBean;

    BaseHelper$6(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.SplashListener splashListener, AdNativeBean adNativeBean) {
        this.helper = baseHelper;
        this.providerType = adProviderType;
        this.adUnitId = str;
        this.param = base;
        this.listener = splashListener;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.iP(this.helper.mPlacementId, "Core", () -> {
            Object obj = "";
            // The listener part of the message is empty when listener is null.
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 点击了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        if (this.listener != null) {
            // getBAdInfo is skipped entirely when there is no listener to hand its result to.
            BAdInfo bAdInfo = this.helper.getBAdInfo(this.param, this.adNativeBean);
            this.listener.onClick(this.providerType, bAdInfo);
        }
        // Reached on every click, including when listener is null.
        this.helper.onClickInAllListener(this.param);
    }
}
