/*
 * Runnable that reports a native express ad being shown: it logs the event, passes the captured ad
 * object and bean to the caller's onShow, then notifies the helper's all-listener hook with the
 * request param. Unlike the load runnable it builds no BAdInfo and leaves mBAdInfoMap alone.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$46 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.NativeExpressListener listener;

    final Object adObject;

    /**
     * May be null; it is passed to onShow as is, without the list wrapping used on load.
     */
    final AdNativeBean adNativeBean;

    BaseHelper$46(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.NativeExpressListener nativeExpressListener, Object obj, AdNativeBean adNativeBean) {
        this.helper = baseHelper;
        this.providerType = adProviderType;
        this.adUnitId = str;
        this.param = base;
        this.listener = nativeExpressListener;
        this.adObject = obj;
        this.adNativeBean = adNativeBean;
    }

    @Override
    public void run() {
        LogUtil.iP(this.helper.mPlacementId, "Core", () -> {
            // The listener text falls back to an empty string when there is no listener.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 展示了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        // The caller's listener is told first and the helper-wide hook second, and the hook runs
        // even when listener is null, so every show reaches it.
        if (this.listener != null) {
            this.listener.onShow(this.providerType, this.adObject, this.adNativeBean);
        }
        this.helper.onShowInAllListener(this.param);
    }
}
