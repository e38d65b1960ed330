/*
 * Reports that a full-video ad was closed. The constructor captures the close flag with the other
 * event data. run() logs the close and, if a listener is set, takes the ad info for param, sets
 * its manual-close flag and passes it to onClose.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    class BaseHelper$26 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.FullVideoListener listener;
        final boolean manualClose;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$26(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener listener, boolean manualClose) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
            this.manualClose = manualClose;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 关闭了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            // Nothing but the log call happens when the listener is null.
            if (listener != null) {
                var bAdInfo = baseHelper.getBAdInfo(param);
                // The flag is written to the ad info object before the callback, so onClose reads
                // the value captured for this event.
                bAdInfo.setManualClose(manualClose);
                listener.onClose(providerType, bAdInfo);
            }
        }
    }
