/*
 * Reports a click on a rewarded-video ad. run() logs it and passes the ad info for param to the
 * listener's onClick if a listener is set. It then calls onClickInAllListener for param in every
 * case.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    class BaseHelper$30 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.RewardVideoListener listener;
        final String adUnitId;
        final BaseHelper baseHelper;

        /**
         * Arguments are stored as given. A null baseHelper fails in run() at the first read of
         * mPlacementId, while a null listener is allowed.
         */
        BaseHelper$30(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 点击了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            if (listener != null) {
                var bAdInfo = baseHelper.getBAdInfo(param);
                listener.onClick(providerType, bAdInfo);
            }
            // Always after the single listener's onClick, never before it.
            baseHelper.onClickInAllListener(param);
        }
    }
