/*
 * Runnable that tells the request's reward-video listener that the reward was granted. Unlike the
 * native tasks, it asks the helper for a BAdInfo by param alone, with no AdNativeBean. It calls no
 * helper-wide listener, so with a null listener only the log line remains.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperRewardTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.RewardVideoListener listener;

    BaseHelperRewardTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 激励授予, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            // The BAdInfo is fetched only inside the check, so the helper is not queried when
            // there is no listener.
            BAdInfo bAdInfo = helper.getBAdInfo(param);
            listener.onReward(providerType, bAdInfo);
        }
    }
}
