/*
 * Runnable that reports a failed ad request: run logs an error with the code and message, calls
 * the listener's onRequestFail and then onFail, and finally the helper's all-listener fail hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 请求失败
 */
class RequestFailTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    final int errorCode;
    final String errorMsg;
    final AdParam.Base param;
    final IAdListener.BaseListener listener;

    RequestFailTask(BaseHelper helper, AdProviderType providerType, String adUnitId, int errorCode, String errorMsg, AdParam.Base param, IAdListener.BaseListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Logged at error level through eP, unlike the info-level iP used by the other tasks.
        LogUtil.eP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 请求广告失败了," + "错误码：" + errorCode + ",错误信息：" + errorMsg + ", param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));

        if (listener != null) {
            // A null message becomes an empty string for both listener callbacks, so they never
            // receive null.
            listener.onRequestFail(providerType, errorCode, errorMsg != null ? errorMsg : "");
            listener.onFail(providerType, errorCode, errorMsg != null ? errorMsg : "");
        }
        // Gets the raw errorMsg, which may still be null, and runs even when listener is null.
        helper.onRequestFailInAllListener(param, errorCode, errorMsg);
    }
}
