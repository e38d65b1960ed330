package com.ralbetec.android.networkchange.receiver;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.Constant;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

/**
 * 系统网络回调: 网络类型变化时通过 BBNetWorkChange 分发 (原类型, 新类型).
 */
public class NetWorkCallBackReceiver {

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            onNetType(NetWorkStateUtil.getNetType(capabilities));
        }

        @Override
        public void onLost(Network network) {
            onNetType(NetWorkStateUtil.getNetType());
        }
    };

    public ConnectivityManager.NetworkCallback getNetworkCallback() {
        return callback;
    }

    /**
     * Only a change of type is posted, so repeated callbacks for the same network stay quiet.
     */
    void onNetType(int netType) {
        int old;
        synchronized (Constant.class) {
            old = Constant.netType;
            if (old == netType) {
                return;
            }
            Constant.netType = netType;
        }
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).postNetState(old, netType);
    }
}
