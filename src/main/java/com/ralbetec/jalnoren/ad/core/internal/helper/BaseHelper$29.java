/*
 * Reports that a rewarded-video ad was shown. run() logs the event, builds the ad info for param
 * together with the captured native bean, and passes it to the listener's onShow when one is set.
 * It then always calls onShowInAllListener for param.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    class BaseHelper$29 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.RewardVideoListener listener;
        /**
         * Passed as the second argument to getBAdInfo; the full-video show path passes null in
         * this slot.
         */
        final AdNativeBean adNativeBean;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$29(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener, AdNativeBean adNativeBean) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
            this.adNativeBean = adNativeBean;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 展示了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            if (listener != null) {
                var bAdInfo = baseHelper.getBAdInfo(param, adNativeBean);
                listener.onShow(providerType, bAdInfo);
            }
            // Runs whether or not a listener is set, and always after the single listener's
            // onShow.
            baseHelper.onShowInAllListener(param);
        }
    }
