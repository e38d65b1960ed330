/*
 * Runnable that reports the closing of a reward video to the request's listener. run looks up the
 * BAdInfo by param alone, sets the manual-close flag captured at construction, and calls onClose.
 * No helper-wide listener is told.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperRewardVideoCloseTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.RewardVideoListener listener;
    final boolean manualClose;

    BaseHelperRewardVideoCloseTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.RewardVideoListener listener, boolean manualClose) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.manualClose = manualClose;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 关闭了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));
        if (listener != null) {
            BAdInfo bAdInfo = helper.getBAdInfo(param);
            // The flag is written onto the BAdInfo just before onClose, which is how the listener
            // learns whether this close was marked as manual.
            bAdInfo.setManualClose(manualClose);
            listener.onClose(providerType, bAdInfo);
        }
    }
}
