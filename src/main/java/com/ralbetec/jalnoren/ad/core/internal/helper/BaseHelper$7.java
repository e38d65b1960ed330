/*
 * Runnable that reports a splash ad being closed. It logs the event and, when a listener exists,
 * obtains a BAdInfo for the param and bean, marks whether the close was manual, and passes it to
 * onClose. No helper-wide hook is called, so without a listener only the log is written.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$7 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    final IAdListener.SplashListener listener;

    final AdNativeBean adNativeBean;

    /**
     * Copied onto the BAdInfo before onClose, so the listener can tell a manual close from any
     * other close.
     */
    final boolean manualClose;

    BaseHelper$7(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.SplashListener splashListener, AdNativeBean adNativeBean, boolean z) {
        this.helper = baseHelper;
        this.providerType = adProviderType;
        this.adUnitId = str;
        this.param = base;
        this.listener = splashListener;
        this.adNativeBean = adNativeBean;
        this.manualClose = z;
    }

    @Override
    public void run() {
        LogUtil.iP(this.helper.mPlacementId, "Core", () -> {
            // A null listener leaves the listener field of the log empty.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 关闭了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        if (this.listener != null) {
            BAdInfo bAdInfo = this.helper.getBAdInfo(this.param, this.adNativeBean);
            // The flag must be set before onClose runs, since the listener reads it from this
            // BAdInfo; e.g. true here means the listener's bAdInfo reports a manual close.
            bAdInfo.setManualClose(this.manualClose);
            this.listener.onClose(this.providerType, bAdInfo);
        }
    }
}
