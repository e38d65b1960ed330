/*
 * Single shared entry point for the source-app data request. startRequest blocks overlapping calls
 * with the requesting flag of a lazily created RequestStateHolder and sends the call
 * asynchronously through MarketApiProvider. The requested flag records that a start was attempted,
 * and the inner NetworkChangeReceiver uses it to fire at most one start after connectivity
 * returns.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.network.base.MarketApiProvider;
import com.ralbetec.jalnoren.bbmarket.network.logic.RequestStateHolder;
import com.ralbetec.jalnoren.bbmarket.network.logic.SourceAppDataCallback;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

/**
 * Description: 请求源产品数据入口，如果当前没有网络的话，监测网络变化，网络可用时，请求数据
 */
public final class SourceAppRequester {
    public static final SourceAppRequester INSTANCE = new SourceAppRequester();

    // 是否已经发起过源产品数据请求
    public boolean requested;

    // 请求数据的逻辑管理类
    public RequestStateHolder requestLogic;

    // 从外部传入的配置
    public BBMarketConfig config;

    // 监听网络变化广播
    public NetworkChangeReceiver networkReceiver;

    /**
     * config must be set beforehand, because its app id is read even when a request is already
     * running.
     */
    public static void startRequest(SourceAppRequester enhance) {
        if (enhance.requestLogic == null) {
            enhance.requestLogic = new RequestStateHolder();
        }
        RequestStateHolder requestLogic = enhance.requestLogic;
        int appId = enhance.config.getAppId();
        if (requestLogic.requesting) {// 正在请求中，不重复请求
            BBMLogger.log("i", "BBM_请求", "正在请求requestSourceAppData");
        } else {
            requestLogic.requesting = true;
            BBMLogger.log("i", "BBM_请求", "开始请求requestSourceAppData");
            MarketApiProvider.getProtocol().requestSourceApp(MarketApiProvider.getAppDataUrl(), appId)
                    .enqueue(new SourceAppDataCallback(requestLogic));
        }
        // Set in both branches, so a call made while one is in flight also counts as requested.
        enhance.requested = true;
    }

    public final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            BBMLogger.log("i", "BBM_请求", "接收到网络变化");
            // Connectivity broadcasts can arrive repeatedly. The requested check stops each later
            // one from starting another request while the flag stays set.
            if (NetworkUtils.isConnected(BBModuleManager.getContext())) {// 有网络
                if (!requested) {// 且当前未请求过
                    BBMLogger.log("i", "BBM_请求", "有网络，且之前未请求过源产品数据，触发请求");
                    startRequest(SourceAppRequester.this);
                }
            }
        }
    }
}
