/*
 * Runnable that reports a banner close: run logs it, then, only if a listener was given, builds ad
 * info from the param and native bean, sets whether the close was manual and calls onClose.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * banner广告关闭task
 */
class BannerCloseTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.BannerListener listener;
    final AdNativeBean adNativeBean;
    /**
     * Copied onto the BAdInfo just before onClose, so the listener receives this flag with the
     * info.
     */
    final boolean manualClose;

    BannerCloseTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.BannerListener listener, AdNativeBean adNativeBean, boolean manualClose) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.param = param;
        this.listener = listener;
        this.adNativeBean = adNativeBean;
        this.manualClose = manualClose;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 关闭了, param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));

        // Unlike the click and show tasks, run calls no helper-wide hook, so with a null listener
        // it only writes the log line.
        if (listener != null) {
            BAdInfo info = helper.getBAdInfo(param, adNativeBean);
            info.setManualClose(manualClose);
            listener.onClose(providerType, info);
        }
    }
}
