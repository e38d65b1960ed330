/*
 * Runnable that reports a successful native express ad load. It logs the event under the helper's
 * placement id and wraps the optional AdNativeBean in a list. It then builds a BAdInfo from the
 * helper's ad unit and that list and records it in the helper's mBAdInfoMap under the request
 * param. Finally it notifies the helper's all-listener hook and then the caller's listener. Every
 * input is captured in a final field at construction, so run() uses only the values it was given
 * then.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

class BaseHelper$45 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.NativeExpressListener listener;

    final AdNativeBean adNativeBean;

    /**
     * Provider-specific ad object, handed to onLoad unchanged.
     */
    final Object adObject;

    BaseHelper$45(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.NativeExpressListener nativeExpressListener, AdNativeBean adNativeBean, Object obj) {
        this.helper = baseHelper;
        this.providerType = adProviderType;
        this.adUnitId = str;
        this.param = base;
        this.listener = nativeExpressListener;
        this.adNativeBean = adNativeBean;
        this.adObject = obj;
    }

    @Override
    public void run() {
        LogUtil.iP(this.helper.mPlacementId, "Core", () -> {
            // An absent listener is logged as an empty string, so toString is only called on a
            // non-null listener.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 请求成功了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        // A null bean gives an empty list rather than a list holding null, so BAdInfo and onLoad
        // both see zero entries in that case.
        List<AdNativeBean> array = new ArrayList<>();
        if (this.adNativeBean != null) {
            array.add(this.adNativeBean);
        }
        BAdInfo bAdInfo = new BAdInfo(this.helper.getAdUnit(), array);
        // The map is filled before any listener runs, so code reached from the two callbacks below
        // can already look up this BAdInfo by the same param.
        this.helper.mBAdInfoMap.put(this.param, bAdInfo);
        this.helper.onLoadInAllListener(this.param, bAdInfo);
        // The helper-wide hook above fires even with no listener; this listener gets the same list
        // instance that went into BAdInfo.
        if (this.listener != null) {
            this.listener.onLoad(this.providerType, this.adObject, array);
        }
    }
}
