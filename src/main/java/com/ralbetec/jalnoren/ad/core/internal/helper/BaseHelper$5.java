/*
 * Runnable that reports a splash ad being shown. It logs the event and, only when a listener
 * exists, asks the helper for a BAdInfo built from the param and bean and passes it to onShow. It
 * then notifies the helper's all-listener hook with the param, whether or not a listener was
 * given.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$5 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.SplashListener listener;

    /**
     * Handed to getBAdInfo along with param; it is not given to the listener directly.
     */
    final AdNativeBean adNativeBean;

    BaseHelper$5(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.SplashListener splashListener, AdNativeBean adNativeBean) {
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
            // An absent listener is logged as an empty field.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 展示了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        if (this.listener != null) {
            // The BAdInfo is fetched only inside this check, so getBAdInfo is never called when
            // nobody will receive the result.
            BAdInfo bAdInfo = this.helper.getBAdInfo(this.param, this.adNativeBean);
            this.listener.onShow(this.providerType, bAdInfo);
        }
        // Runs for every show, listener or not.
        this.helper.onShowInAllListener(this.param);
    }
}
