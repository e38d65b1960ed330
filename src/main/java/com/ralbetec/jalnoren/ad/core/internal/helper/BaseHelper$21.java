/*
 * Reports that an interstitial ad was closed, as a Runnable. The constructor captures the helper,
 * provider, ad unit id, request param, listener and close flag. run() logs the close; if a
 * listener is set, it fetches the ad info for param, stamps it with the close flag and calls
 * onClose.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    class BaseHelper$21 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.InterstitialListener listener;
        /**
         * Copied onto the ad info through setManualClose before onClose fires, so the callback
         * sees the value captured for this event.
         */
        final boolean manualClose;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$21(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.InterstitialListener listener, boolean manualClose) {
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
            // With a null listener only the log call runs, and no all-listener broadcast follows a
            // close on this path.
            if (listener != null) {
                var bAdInfo = baseHelper.getBAdInfo(param);
                bAdInfo.setManualClose(manualClose);
                listener.onClose(providerType, bAdInfo);
            }
        }
    }
