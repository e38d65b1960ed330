/*
 * Runnable that publishes the ads returned by a successful native request. run wraps adList with
 * the helper's ad unit in a new BAdInfo and stores it in mBAdInfoMap under param. It then notifies
 * the helper-wide listeners and finally the request's own listener, which may be null.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

class BaseHelperNativeLoadTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    /**
     * This is a raw List of the loaded ads, and its size is written into the log message.
     */
    final List adList;
    final AdParam.Base param;
    final IAdListener.NativeListener listener;

    BaseHelperNativeLoadTask(BaseHelper helper, AdProviderType providerType, String adUnitId, List adList, AdParam.Base param, IAdListener.NativeListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.adList = adList;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 请求成功了, 请求到" + adList.size() + "个广告, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        BAdInfo bAdInfo = new BAdInfo(helper.getAdUnit(), adList);
        // The entry is stored before either callback runs, so a listener reacting to the load
        // already finds this BAdInfo in the helper's map under the same param.
        helper.mBAdInfoMap.put(param, bAdInfo);
        helper.onLoadInAllListener(param, bAdInfo);
        if (listener != null) {
            listener.onLoad(providerType, bAdInfo);
        }
    }
}
