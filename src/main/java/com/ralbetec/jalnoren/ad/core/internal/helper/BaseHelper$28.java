/*
 * Handles a successful rewarded-video load. run() logs it and wraps the helper's ad unit and the
 * captured ad list in a new ad info. It stores that ad info in mBAdInfoMap under param and tells
 * all load listeners. It then gives the same ad info to the listener's onLoad.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

    class BaseHelper$28 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.RewardVideoListener listener;
        /**
         * Raw List supplied by the caller, handed to the new ad info in run() as it is.
         */
        final List adList;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$28(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener, List adList) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
            this.adList = adList;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 请求成功了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            var currBAdInfo = new BAdInfo(baseHelper.getAdUnit(), adList);
            // Stored before any listener is told, so code run from those callbacks already finds
            // this entry for param.
            baseHelper.mBAdInfoMap.put(param, currBAdInfo);
            baseHelper.onLoadInAllListener(param, currBAdInfo);
            if (listener != null) {
                // Unlike the full-video load, this listener receives the ad info itself, the same
                // object stored in the map and given to all load listeners.
                listener.onLoad(providerType, currBAdInfo);
            }
        }
    }
