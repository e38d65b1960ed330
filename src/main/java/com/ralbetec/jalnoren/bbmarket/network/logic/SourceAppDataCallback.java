package com.ralbetec.jalnoren.bbmarket.network.logic;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;

import com.ralbetec.jalnoren.bbmarket.bean.AppInfoData;
import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;
import com.ralbetec.jalnoren.bbmarket.network.base.ResponseCallback;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSourceAppDataResultBean;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

import retrofit2.Response;

/**
 * 源app数据请求回调
 */
public final class SourceAppDataCallback extends ResponseCallback<RequestSourceAppDataResultBean> {
    public final RequestStateHolder state;

    public SourceAppDataCallback(RequestStateHolder state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(Response response) {
        // An HTTP error, an empty body or a body whose isSuccess is false is only logged and
        // leaves the market data unchanged.
        if (!response.isSuccessful() || response.body() == null) {
            BBMLogger.log("i", "BBM_请求", "源app数据请求失败：" + response.code() + "_" + GsonUtils.toJson(response.body()));
        } else if (!((RequestSourceAppDataResultBean) response.body()).isSuccess()) {
            BBMLogger.log("i", "BBM_请求", "源app数据请求失败：" + ((RequestSourceAppDataResultBean) response.body()).getResultCode() + "_" + ((RequestSourceAppDataResultBean) response.body()).getResultMessage());
        } else {
            RequestSourceAppDataResultBean resultBean = (RequestSourceAppDataResultBean) response.body();
            // The app data is serialized and parsed again as AppInfoData, so the response shape is
            // converted through JSON.
            String jsonData = GsonUtils.toJson(resultBean.getData().getAppData());
            BBMLogger.log("i", "BBM_请求", "请求源App数据成功:" + jsonData);

            // An empty serialization returns here without parsing.
            if (TextUtils.isEmpty(jsonData)) {
                BBMLogger.log("i", "BBM_请求", "源app数据为空");
                return;
            }

            AppInfoData appInfoData = GsonUtils.fromJson(jsonData, AppInfoData.class);

            if (appInfoData == null) {
                BBMLogger.log("i", "BBM_请求", "源app数据 appInfoData == null");
                return;
            }

            SilentMarketManager directManager = SilentMarketManager.getInstance();
            directManager.marketDirectData = appInfoData.getMarketDirectData();
            BBMLogger.log("i", "BBM_CORE", "直投数据:" + directManager.marketDirectData);
            // Direct-delivery data is parsed with type 2 and silent-download data with type 1,
            // both on the same singleton manager.
            directManager.parseSilentMarkets(directManager.marketDirectData, 2);

            SilentMarketManager silentManager = SilentMarketManager.getInstance();
            silentManager.marketSilentData = appInfoData.getMarketSilentData();
            BBMLogger.log("i", "BBM_CORE", "静默下载数据:" + silentManager.marketSilentData);
            silentManager.parseSilentMarkets(silentManager.marketSilentData, 1);
        }
        // Cleared after a failure log or after both lists are parsed.
        state.requesting = false;
    }

    @Override
    public final void onError(String errorMsg, int errorCode) {
        BBMLogger.log("i", "BBM_请求", "源app数据onFail:" + errorCode + "_" + errorMsg);
        state.requesting = false;
    }
}
