package com.ralbetec.android.networkchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.Constant;

/**
 * 当前网络类型
 */
public final class NetWorkStateUtil {

    private NetWorkStateUtil() {
    }

    public static int getNetType() {
        Context context = BBModuleManager.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return Constant.NET_NONE;
        }
        Network network = manager.getActiveNetwork();
        return getNetType(network == null ? null : manager.getNetworkCapabilities(network));
    }

    /**
     * Wi-Fi and Ethernet count as Wi-Fi; a network without internet counts as none.
     */
    public static int getNetType(NetworkCapabilities capabilities) {
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return Constant.NET_NONE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return Constant.NET_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return Constant.NET_MOBILE;
        }
        return Constant.NET_WIFI;
    }
}
