/*
 * Runnable that starts the source-app data request at once when the device is online. Otherwise it
 * registers a connectivity receiver on the shared requester, so the request can start once the
 * network returns.
 */
package com.ralbetec.jalnoren.bbmarket.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

/**
 * Description: 当前网络判断任务，如果有网络，请求数据接口；如果当前无网络，注册监听器，监听到网络重新连接时发起请求
 */
public final class NetworkCheckTask implements Runnable {
    public final SourceAppRequester requester = SourceAppRequester.INSTANCE;

    @Override
    public final void run() {
        if (NetworkUtils.isConnected(BBModuleManager.getContext())) {// 有网络，请求数据
            BBMLogger.log("i", "BBM_请求", "有网络，触发源产品请求");
            // startRequest reads the requester's config, so that config must be assigned before
            // this task runs.
            SourceAppRequester.startRequest(requester);
        } else {// 没有网络，注册监听器，监听网络
            BBMLogger.log("i", "BBM_请求", "当前无网络，不触发源产品请求，注册网络监听");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is an inner instance of the requester and is kept in its field, so its
            // callback checks that same requester's requested flag.
            this.requester.networkReceiver = this.requester.new NetworkChangeReceiver();
            BBModuleManager.getContext().registerReceiver(this.requester.networkReceiver, intentFilter);
        }
    }
}
