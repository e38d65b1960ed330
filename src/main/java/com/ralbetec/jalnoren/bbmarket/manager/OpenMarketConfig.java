/*
 * Reads a boolean switch from the shared BBConfig server config. findActiveConfig walks the
 * entries under the matrix_Use_Default_Method_To_OpenMarket key. It returns the first entry that
 * has non-empty data and a time window containing the current time. readSupportFlag parses that
 * entry's data as JSON and converts its isSupport field to a Boolean. MarketJumpTask stores the
 * result in the supported field.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class OpenMarketConfig {
    public static OpenMarketConfig instance = null;
    public boolean supported = false;

    /**
     * Returns null when the config map, key or list is missing, when no entry qualifies, or when
     * any exception is thrown.
     */
    public static ServerCommonBean findActiveConfig() {
        ServerCommonBean serverCommonBean = null;
        try {
            List list;
            if (TextUtils.isEmpty("matrix_Use_Default_Method_To_OpenMarket")) {
                list = null;
            } else {
                Map<String, CopyOnWriteArrayList<ServerCommonBean>> config = BBConfig.getInstance().getConfig();
                list = config != null ? (List) config.get("matrix_Use_Default_Method_To_OpenMarket") : null;
            }
            if (list != null && list.size() != 0) {
                int i = 0;
                do {
                    serverCommonBean = (ServerCommonBean) list.get(i);
                    if (serverCommonBean != null && !TextUtils.isEmpty(serverCommonBean.getData())) {
                        // A start or end time of 0 means that bound is open
                        long currentTimeMillis = System.currentTimeMillis();
                        // Both bounds are exclusive. With start 1000 and end 2000, a current time
                        // of 1500 matches, but 1000 or 2000 does not. With start 0 and end 2000,
                        // any time before 2000 matches.
                        if ((serverCommonBean.getStartTime() == 0 && serverCommonBean.getEndTime() == 0) || (serverCommonBean.getStartTime() == 0 ? currentTimeMillis < serverCommonBean.getEndTime() : serverCommonBean.getEndTime() == 0 ? currentTimeMillis > serverCommonBean.getStartTime() : currentTimeMillis > serverCommonBean.getStartTime() && currentTimeMillis < serverCommonBean.getEndTime())) {
                            break;
                        }
                    }
                    // Clearing the variable here makes a loop that runs off the end return null
                    // instead of the last entry it checked.
                    serverCommonBean = null;
                    i++;
                } while (i < list.size());
            }
        } catch (Exception e) {
        }
        return serverCommonBean;
    }

    /**
     * The argument is never read. Returns null when there is no active entry or isSupport is
     * empty; otherwise returns the Gson conversion of that string, so "true" becomes Boolean.TRUE.
     */
    public static Object readSupportFlag(OpenMarketConfig openMarketConfig) {
        try {
            ServerCommonBean findActiveConfig = findActiveConfig();
            if (findActiveConfig == null || TextUtils.isEmpty(findActiveConfig.getData())) {
                return null;
            }
            String data = findActiveConfig.getData();
            if (!TextUtils.isEmpty("isSupport")) {
                data = new JSONObject(data).optString("isSupport");
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
            }
            return GsonUtils.fromJson(data, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
