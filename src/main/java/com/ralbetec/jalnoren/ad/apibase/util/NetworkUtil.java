package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.android.util.NetworkUtils;

/**
 * 上报宏（__NT__、__CA__）用到的网络类型和运营商编码
 */
class NetworkUtil {

    /**
     * 0 无网络，1 Wi-Fi/有线，2~5 为 2G~5G，-1 其他
     */
    static int getNetworkType(Context context) {
        return Integer.parseInt(NetworkUtils.getNetworkCategory(context));
    }

    /**
     * 运营商：1 移动，2 联通，3 电信，0 未知（按 SIM 的 MCC+MNC 判断）
     */
    static int getProvider2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getSimOperator() : null;
            if (TextUtils.isEmpty(operator)) {
                return 0;
            }
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return 1;
                case "46001":
                case "46006":
                case "46009":
                    return 2;
                case "46003":
                case "46005":
                case "46011":
                    return 3;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
