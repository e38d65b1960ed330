/*
 * Runnable that reports a click on a native express ad. It logs the event, calls onClick on the
 * caller's listener with the captured ad object and bean, and then notifies the helper's
 * all-listener hook with the request param. It follows the same order and null handling as the
 * show runnable.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$47 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.NativeExpressListener listener;

    final Object adObject;

    /**
     * May be null and is forwarded to onClick unchanged.
     */
    final AdNativeBean adNativeBean;

    BaseHelper$47(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.NativeExpressListener nativeExpressListener, Object obj, AdNativeBean adNativeBean) {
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
            // Without a listener the log line ends in an empty listener field instead of failing.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 点击了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        // The click hook below runs whether or not a listener was supplied, so helper-wide click
        // tracking does not depend on the caller passing one.
        if (this.listener != null) {
            this.listener.onClick(this.providerType, this.adObject, this.adNativeBean);
        }
        this.helper.onClickInAllListener(this.param);
    }
}
