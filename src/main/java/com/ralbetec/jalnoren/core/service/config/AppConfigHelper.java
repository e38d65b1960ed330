package com.ralbetec.jalnoren.core.service.config;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;

import java.util.List;
import java.util.Map;

/**
 * Switches read from the app's server config (BBConfig).
 */
public class AppConfigHelper {

    /**
     * True when a shown "checkAppName" entry holds "true": installed-app answers then also weigh
     * the app name.
     */
    public static boolean shouldCheckAppName() {
        Map<String, ? extends List<ServerCommonBean>> config = BBConfig.getInstance().getConfig();
        List<ServerCommonBean> entries = config == null ? null : config.get("checkAppName");
        if (entries != null) {
            for (ServerCommonBean entry : entries) {
                if (entry != null && entry.isShowData()) {
                    return Boolean.parseBoolean(entry.getData());
                }
            }
        }
        return false;
    }
}
