/*
 * Delivers a skip for a full-video ad. run() writes an info log and, if a listener is set, fetches
 * the ad info for param and passes it to onSkip. Nothing else is notified.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    class BaseHelper$27 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.FullVideoListener listener;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$27(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener listener) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 关闭了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            // A null listener reduces run() to the log call alone; unlike shows and clicks, this
            // path has no all-listener broadcast.
            if (listener != null) {
                var bAdInfo = baseHelper.getBAdInfo(param);
                listener.onSkip(providerType, bAdInfo);
            }
        }
    }
