/*
 * Runnable that reports a floating banner close: run logs it and, only if a listener exists,
 * builds ad info from the param, sets the manual-close flag and calls onClose.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 悬浮banner广告关闭task
 */
class FloatingBannerCloseTask implements Runnable {
    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.FloatingBannerListener listener;
    /**
     * Copied onto the BAdInfo just before onClose.
     */
    final boolean manualClose;

    FloatingBannerCloseTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.FloatingBannerListener listener, boolean manualClose) {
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
        // No helper-wide hook follows, so with a null listener this task only writes the log line.
        if (listener != null) {
            // Built from the param alone; this task holds no native ad bean.
            BAdInfo info = helper.getBAdInfo(param);
            info.setManualClose(manualClose);
            listener.onClose(providerType, info);
        }
    }
}
