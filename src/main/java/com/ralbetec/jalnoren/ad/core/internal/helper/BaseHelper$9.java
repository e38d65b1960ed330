/*
 * Runnable that reports that a splash ad's time ran out. It logs the event and, when a listener
 * exists, passes onTimeOver a BAdInfo looked up by param alone. Like the skip runnable it carries
 * no bean and calls no helper-wide hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelper$9 implements Runnable {
    final BaseHelper helper;

    final AdProviderType providerType;

    final String adUnitId;

    final AdParam.Base param;

    /**
     * The only receiver of the time-out event.
     */
    final IAdListener.SplashListener listener;

    BaseHelper$9(BaseHelper baseHelper, AdProviderType adProviderType, String str, AdParam.Base base, IAdListener.SplashListener splashListener) {
        this.helper = baseHelper;
        this.providerType = adProviderType;
        this.adUnitId = str;
        this.param = base;
        this.listener = splashListener;
    }

    @Override
    public void run() {
        LogUtil.iP(this.helper.mPlacementId, "Core", () -> {
            // With no listener the log line still forms, ending in an empty listener field.
            Object obj = "";
            StringBuilder append = new StringBuilder().append(providerType).append(" ").append(adUnitId).append(" ").append(helper.getClass().getSimpleName()).append(": 超时了, param:").append(param).append(",listener:");
            if (listener != null) {
                obj = listener.toString();
            }
            return append.append(obj).toString();
        });
        if (this.listener != null) {
            // Looked up by param only; no bean is involved in a time-out.
            BAdInfo bAdInfo = this.helper.getBAdInfo(this.param);
            this.listener.onTimeOver(this.providerType, bAdInfo);
        }
    }
}
