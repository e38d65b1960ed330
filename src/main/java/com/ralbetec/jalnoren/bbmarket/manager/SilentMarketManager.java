/*
 * Process-wide holder for silent-install market settings, created lazily through getInstance.
 * parseSilentMarkets reads a JSON list of markets and copies one rule value into the flag of each
 * of two recognised market packages. getMarketVersion later maps a market package name back to
 * that flag, to a fixed 1 for a third package, or to 0. The remaining public fields are plain
 * settings that other code assigns and reads.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbmarket.bean.AppMarketSilentData;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;

import java.util.List;

/**
 * Description: 静默应用商店管理
 */
public final class SilentMarketManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile SilentMarketManager instance;

    public boolean silentOpen;// 只装了联想平板版市场
    public int xiaomiCode;// 小米商店是否支持静默升级
    public int honorCode;// 荣耀商店是否支持静默升级
    public int maxRetry;
    public int retryCount;
    public int versionCode;
    public String deviceId;
    public String channelName;
    public String headerInfo;
    public String silentSource;
    public String extraInfo;
    public BBMarketConfig config;
    public int runEnvironment;// 1 谷歌, 2 海外, 其余国内
    public String packageName;
    public String versionName;
    public int appId;
    public int businessId;
    public String marketDirectData;// 直投市场列表json
    public String marketSilentData;// 静默下载市场列表json

    /**
     * Unknown or null codes return 0. The first two codes return whatever parseSilentMarkets last
     * stored, which is 0 until a list has matched them.
     */
    public int getMarketVersion(String marketCode) {
        if ("com.xiaomi.market".equals(marketCode)) {
            return xiaomiCode;
        } else if ("com.hihonor.appmarket".equals(marketCode)) {
            return honorCode;
        } else if ("com.lenovo.leos.appstore".equals(marketCode)) {
            return 1;
        }
        return 0;
    }

    public static SilentMarketManager getInstance() {
        if (instance == null) {
            synchronized (SilentMarketManager.class) {
                if (instance == null) {
                    instance = new SilentMarketManager();
                }
            }
        }
        return instance;
    }

    /**
     * A field is assigned only when its market appears in the list, and nothing is cleared, so a
     * market missing from a later list keeps its earlier value. For example, a list holding just
     * the second package with silentRule 2 sets honorCode to 2 and leaves xiaomiCode unchanged. A
     * null or empty string, or an empty list, changes nothing.
     */
    public final void parseSilentMarkets(String rule, int silentRule) {
        if (!TextUtils.isEmpty(rule)) {
            List<AppMarketSilentData> marketSilents = GsonUtils.fromJson(rule,
                    new TypeToken<List<AppMarketSilentData>>() {
                    }.getType());
            if (marketSilents != null && !marketSilents.isEmpty()) {
                for (AppMarketSilentData item : marketSilents) {
                    if ("com.xiaomi.market".equals(item.getMarketCode())) {// 小米商店
                        xiaomiCode = silentRule;
                    } else if ("com.hihonor.appmarket".equals(item.getMarketCode())) {// 荣耀商店
                        honorCode = silentRule;
                    }
                }
            }
        }
    }
}
