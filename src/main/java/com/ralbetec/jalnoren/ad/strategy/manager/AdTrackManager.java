package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件追踪：把一次请求的追踪信息连同事件类型交给应用的统计接口。
 * 事件类型：6 点击，14 手动关闭/跳过，101 通过限制开始加载，102 展示，103 广告源加载失败，
 * 104 展示失败，105 展示前被限制，106 关闭，107 广告位加载失败。
 */
public class AdTrackManager {

    static final String EVENT_NAME = "ad_track";
    static final String EVENT_MATERIAL = "ad_material";

    private static volatile AdTrackManager sInstance;

    private AdTrackManager() {
    }

    public static AdTrackManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdTrackManager.class) {
                if (sInstance == null) {
                    sInstance = new AdTrackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null tracking info (an event that came before the ad showed) is not reported.
     */
    public void addAdTrackInfo(int event, AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) {
            return;
        }
        Map<String, String> params = toParams(event, adTrackInfo);
        LogUtil.iP(adTrackInfo.getPlacementId(), "Track", params::toString);
        IAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
        if (recorder != null) {
            recorder.reportEventDataToSharjah(EVENT_NAME, params);
        }
    }

    /**
     * Reports the material of a shown third-party ad (MaterialHelper decides which are recorded).
     */
    public void addMaterialInfo(AdTrackInfo adTrackInfo, MaterialInfoBean material) {
        if (material == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("placementId", String.valueOf(material.placementId));
        params.put("requestId", adTrackInfo != null ? String.valueOf(adTrackInfo.getRequestId()) : "");
        params.put("provider", String.valueOf(material.providerName));
        params.put("appId", String.valueOf(material.appId));
        params.put("unitId", String.valueOf(material.unitId));
        params.put("title", String.valueOf(material.title));
        params.put("description", String.valueOf(material.description));
        params.put("icon", String.valueOf(material.icon));
        params.put("image", String.valueOf(material.image));
        IAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
        if (recorder != null) {
            recorder.reportEventDataToSharjah(EVENT_MATERIAL, params);
        }
    }

    static Map<String, String> toParams(int event, AdTrackInfo adTrackInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("event", String.valueOf(event));
        params.put("placementId", String.valueOf(adTrackInfo.getPlacementId()));
        params.put("requestId", String.valueOf(adTrackInfo.getRequestId()));
        params.put("preload", String.valueOf(adTrackInfo.isPreLoad()));
        params.put("reason", String.valueOf(adTrackInfo.getReason()));
        AdPlacement.AdUnit unit = adTrackInfo.getAdUnit();
        if (unit != null) {
            params.put("unitId", String.valueOf(unit.getUnitId()));
            params.put("provider", String.valueOf(unit.getAdProviderType()));
            params.put("price", String.valueOf(unit.getPrice()));
        }
        if (adTrackInfo.getAdError() != null) {
            params.put("errorCode", String.valueOf(adTrackInfo.getAdError().getCode()));
            params.put("errorMsg", String.valueOf(adTrackInfo.getAdError().getDesc()));
        }
        return params;
    }
}
