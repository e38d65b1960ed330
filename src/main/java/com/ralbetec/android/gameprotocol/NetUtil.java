/*
 * Turns the device's current network type, read with the module context, into a short label, then
 * logs the label and returns it.
 */
package com.ralbetec.android.gameprotocol;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Silences lint's missing-permission warning for this class; it grants no permission at runtime.
 */
@SuppressLint("MissingPermission")
public class NetUtil {


    /**
     * 获取当前网络类型的名字
     */
    public static String getNetworkTypeName() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(BBModuleManager.getContext());
        // Default label meaning "no network", returned as is when the type is null.
        String networkType = "无网络";
        if (type != null) {
            switch (type) {
                case NETWORK_2G:
                    networkType = "2G";
                    break;
                case NETWORK_3G:
                    networkType = "3G";
                    break;
                case NETWORK_4G:
                    networkType = "4G";
                    break;
                case NETWORK_5G:
                    networkType = "5G";
                    break;
                case NETWORK_WIFI:
                    networkType = "WIFI";
                    break;
                case NETWORK_NO:
                    networkType = "无网络";
                    break;
                // Any other enum value yields "unknow", spelled exactly as written.
                default:
                    networkType = "unknow";
                    break;
            }
        }
        Log.i("NetUtil", "getNetworkType : " + networkType);
        return networkType;
    }


    /**
     * 请求Body
     */
    public static class Body {
        /**
         * Request parameters mapped from name to value; each Body starts with an empty map.
         */
        Map<String, Object> params = new HashMap<>();
    }
}
