/*
 * Runnable that reports the closing of a native ad to the request's listener. run passes a BAdInfo
 * that the helper builds from the param and the AdNativeBean, with the manual-close flag set on
 * it. Unlike the click and show tasks, it does nothing more: no helper-wide callback runs, and a
 * null listener leaves only the log line.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperNativeCloseTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.NativeListener listener;
    final AdNativeBean adNativeBean;
    /**
     * This flag is copied onto the BAdInfo before onClose, so the listener sees whether this close
     * was flagged as manual.
     */
    final boolean manualClose;

    BaseHelperNativeCloseTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean adNativeBean, boolean manualClose) {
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
        if (listener != null) {
            BAdInfo bAdInfo = helper.getBAdInfo(param, adNativeBean);
            bAdInfo.setManualClose(manualClose);
            listener.onClose(providerType, bAdInfo);
        }
    }
}
