package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用统计：广告配置的获取结果，以及每次加载最先出现的失败原因（每次加载只报一次）。
 */
public class AdStatManager {

    static final String EVENT_CONFIG = "ad_config";
    static final String EVENT_FAIL_REASON = "ad_fail_reason";

    private static final AdStatManager INSTANCE = new AdStatManager();

    private final Set<String> mReportedFail = ConcurrentHashMap.newKeySet();

    public static AdStatManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param status 0 开始请求，1 请求成功，2 请求失败
     */
    public void addAdTrackingInfoFromGetAds(int status) {
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        report(EVENT_CONFIG, params);
    }

    /**
     * Called when a load starts, so the next failure of this placement is reported again.
     */
    public void cleanFailReason(String placementId) {
        if (placementId != null) {
            mReportedFail.remove(placementId);
        }
    }

    /**
     * Reports the failure unless one was already reported since the last clean.
     */
    public void addFailReason(String placementId, AdError adError) {
        if (placementId == null || adError == null || !mReportedFail.add(placementId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("placementId", placementId);
        params.put("code", String.valueOf(adError.getCode()));
        params.put("desc", String.valueOf(adError.getDesc()));
        report(EVENT_FAIL_REASON, params);
    }

    private static void report(String event, Map<String, String> params) {
        IAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
        if (recorder != null) {
            recorder.reportEventDataToSharjah(event, params);
        }
    }
}
