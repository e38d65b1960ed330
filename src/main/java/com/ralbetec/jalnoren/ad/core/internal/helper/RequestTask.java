/*
 * Runnable that marks the start of an ad request: run logs it with the helper class name, calls
 * the listener's onRequest and then the helper's all-listener request hook.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 开始请求task
 */
class RequestTask implements Runnable {

    final BaseHelper helper;
    final AdProviderType providerType;
    final String adUnitId;
    /**
     * Used only in the log message.
     */
    final String className;
    final AdParam.Base param;
    final IAdListener.BaseListener listener;

    RequestTask(BaseHelper helper, AdProviderType providerType, String adUnitId, String className, AdParam.Base param, IAdListener.BaseListener listener) {
        this.helper = helper;
        this.providerType = providerType;
        this.adUnitId = adUnitId;
        this.className = className;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.iP(helper.mPlacementId, "Core", () -> providerType + " " + adUnitId + " " + helper.getClass().getSimpleName() + ": 开始请求了" +
                ", Helper:" + className + ", param:" + param + ",listener:" + (listener != null ? listener.toString() : ""));

        // Optional; when null, the helper-wide hook still runs.
        if (listener != null) {
            listener.onRequest(providerType);
        }
        // Always last, so the request's own listener is told of the start first.
        helper.onRequestInAllListener(param);
    }
}
