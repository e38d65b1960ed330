/*
 * Runnable that publishes a successful video patch request. It wraps adList with the helper's ad
 * unit in a new BAdInfo and records it in mBAdInfoMap under param. It then notifies the
 * helper-wide listeners before the request's own listener, which may be null.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

class BaseHelperVideoPatchLoadTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.VideoPatchListener listener;
    final List adList;

    BaseHelperVideoPatchLoadTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener listener, List adList) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adList = adList;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 请求成功了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        BAdInfo bAdInfo = new BAdInfo(helper.getAdUnit(), adList);
        // The entry is recorded before either callback, so a listener reacting to the load already
        // finds this BAdInfo in the helper's map under the same param.
        helper.mBAdInfoMap.put(param, bAdInfo);
        helper.onLoadInAllListener(param, bAdInfo);
        if (listener != null) {
            listener.onLoad(providerType, bAdInfo);
        }
    }
}
