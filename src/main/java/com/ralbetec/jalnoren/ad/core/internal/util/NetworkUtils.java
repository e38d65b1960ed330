package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

/**
 * 网络状态
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetActive() {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            context = Utils.getApp();
        }
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
