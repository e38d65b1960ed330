/*
 * Reports a render failure. run() logs it at error level. When a listener is set, it calls the
 * listener's onRenderFail with the ad info for param and the native bean, then its onFail. Finally
 * it broadcasts the failure to all render-fail listeners and to all request-fail listeners, so
 * every render failure also reaches the request-fail side.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

    //广告渲染失败
    class BaseHelper$3 implements Runnable {
        final AdParam.Base param;
        final AdProviderType providerType;
        final IAdListener.BaseListener listener;
        final AdNativeBean adNativeBean;
        /**
         * Passed unchanged to all four failure callbacks and into the log message.
         */
        final int errorCode;
        final String finalErrorMsg;
        final String adUnitId;
        final BaseHelper baseHelper;

        BaseHelper$3(BaseHelper baseHelper, AdProviderType providerType, String adUnitId, int errorCode, String finalErrorMsg, AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean adNativeBean) {
            this.baseHelper = baseHelper;
            this.providerType = providerType;
            this.adUnitId = adUnitId;
            this.errorCode = errorCode;
            this.finalErrorMsg = finalErrorMsg;
            this.param = param;
            this.listener = listener;
            this.adNativeBean = adNativeBean;
        }

        public void run() {
            LogUtil.eP(baseHelper.mPlacementId, "Core", () -> {
                return providerType + " " + adUnitId + " " + baseHelper.getClass().getSimpleName() + ": 广告渲染失败了,错误码：" + errorCode + ",错误信息：" + finalErrorMsg + ", param:" + param + ",listener:" + (listener != null ? listener.toString() : "");
            });
            if (listener != null) {
                var bAdInfo = baseHelper.getBAdInfo(param, adNativeBean);
                // A null finalErrorMsg becomes "" for both listener calls. For example, errorCode
                // 3 with a null message gives onRenderFail(..., 3, "") and onFail(..., 3, "").
                listener.onRenderFail(providerType, bAdInfo, errorCode, finalErrorMsg != null ? finalErrorMsg : "");
                listener.onFail(providerType, errorCode, finalErrorMsg != null ? finalErrorMsg : "");
            }
            // These two calls run even with a null listener and receive finalErrorMsg unchanged,
            // so a null message reaches them as null.
            baseHelper.onRenderFailInAllListener(param, errorCode, finalErrorMsg);
            baseHelper.onRequestFailInAllListener(param, errorCode, finalErrorMsg);
        }
    }
