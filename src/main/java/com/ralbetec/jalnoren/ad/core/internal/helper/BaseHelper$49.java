/*
 * Runnable that reports a native express ad being closed. It logs the event and calls onClose on
 * the caller's listener with the captured ad object and bean. Unlike the show and click runnables
 * it calls no helper-wide hook, so with a null listener only the log is produced.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$49 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.NativeExpressListener listener;

    final Object adObject;

    /**
     * May be null and is passed to onClose as is.
     */
    final AdNativeBean adNativeBean;

    BaseHelper$49(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.NativeExpressListener nativeExpressListener, Object obj, AdNativeBean adNativeBean) {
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
            // The listener field of the log line is empty when no listener was given.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 关闭了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        // Param appears only in the log here; the helper's BAdInfo map is neither read nor changed
        // on close.
        if (this.listener != null) {
            this.listener.onClose(this.providerType, this.adObject, this.adNativeBean);
        }
    }
}
