/*
 * Runnable that reports the closing of a video patch ad to the request's VideoPatchListener. run
 * has the helper build a BAdInfo from param and the AdNativeBean, marks it with the manual-close
 * flag and calls onClose. No helper-wide listener is notified, so a null listener leaves only the
 * log line.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseHelperVideoPatchCloseTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final AdParam.Base param;
    final IAdListener.VideoPatchListener listener;
    final AdNativeBean adNativeBean;
    /**
     * This flag is captured at construction and copied onto the BAdInfo before onClose, which
     * tells the listener whether this close was marked as manual.
     */
    final boolean manualClose;

    BaseHelperVideoPatchCloseTask(BaseHelper helper, AdProviderType providerType, String adUnitId, AdParam.Base param, IAdListener.VideoPatchListener listener, AdNativeBean adNativeBean, boolean manualClose) {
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
