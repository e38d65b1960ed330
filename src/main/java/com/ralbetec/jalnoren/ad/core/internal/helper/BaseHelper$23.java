/*
 * Reports that a full-video ad was shown. run() logs the event and, when a listener is set, passes
 * the ad info for param to its onShow. It then always notifies all show listeners through
 * onShowInAllListener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    class BaseHelper$23 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.FullVideoListener listener;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$23(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener listener) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 展示了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            if (listener != null) {
                // Passes null as the second argument because this path holds no native ad bean;
                // the rewarded show path passes its bean in the same slot.
                var bAdInfo = baseHelper.getBAdInfo(param, null);
                listener.onShow(providerType, bAdInfo);
            }
            // Runs even with a null listener, and only after the single listener's own onShow.
            baseHelper.onShowInAllListener(param);
        }
    }
