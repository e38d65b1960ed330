/*
 * Runnable that reports a native express ad finishing rendering. It logs the event and calls
 * onRenderSuccess on the caller's listener with the captured ad object. It carries no bean and
 * calls no helper-wide hook, so nothing happens beyond the log when listener is null.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$48 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.NativeExpressListener listener;

    /**
     * Forwarded unchanged as the rendered ad.
     */
    final Object adObject;

    BaseHelper$48(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.NativeExpressListener nativeExpressListener, Object obj) {
        this.helper = baseHelper;
        this.providerType = adProviderType;
        this.adUnitId = str;
        this.param = base;
        this.listener = nativeExpressListener;
        this.adObject = obj;
    }

    @Override
    public void run() {
        LogUtil.iP(this.helper.mPlacementId, "Core", () -> {
            // A null listener shows up in the log as an empty field.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 渲染成功, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        // Only the provider type and ad object reach the listener; param is used only for the log
        // line.
        if (this.listener != null) {
            this.listener.onRenderSuccess(this.providerType, this.adObject);
        }
    }
}
