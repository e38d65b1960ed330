/*
 * Handles a successful full-video load. run() logs it and builds a new ad info from the helper's
 * ad unit and an empty list. It stores that ad info in mBAdInfoMap under the request param and
 * announces it to all load listeners. Last, it calls onLoad on the given listener if there is one.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;

    class BaseHelper$22 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.FullVideoListener listener;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$22(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FullVideoListener listener) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.param = param;
            this.listener = listener;
        }

        public void run() {
            LogUtil.iP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 请求成功了, param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            // The list is always empty here, whereas the rewarded load path passes the provider's
            // ad list in this slot.
            var currBAdInfo = new BAdInfo(baseHelper.getAdUnit(), new ArrayList());
            // Stored before either notification, so code reached from those callbacks already
            // finds this entry for param.
            baseHelper.mBAdInfoMap.put(param, currBAdInfo);
            baseHelper.onLoadInAllListener(param, currBAdInfo);
            if (listener != null) {
                // This listener gets only the provider type, not the ad info that was just built.
                listener.onLoad(providerType);
            }
        }
    }
