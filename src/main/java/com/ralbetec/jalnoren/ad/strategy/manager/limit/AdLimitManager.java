package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;

import java.util.Map;

/**
 * 展示次数（按小时和自然日）：广告位的，以及广告位下每个广告源的，用于 caps 检查。
 */
public class AdLimitManager {

    private static volatile AdLimitManager sInstance;

    private final CountStore mStore;

    private AdLimitManager(Context context) {
        mStore = new CountStore(context, "ad_impression_count");
    }

    public static AdLimitManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdLimitManager.class) {
                if (sInstance == null) {
                    sInstance = new AdLimitManager(context);
                }
            }
        }
        return sInstance;
    }

    static String placementKey(String placementId) {
        return "p_" + placementId;
    }

    static String unitPrefix(String placementId) {
        return "u_" + placementId + "_";
    }

    public void addImpression(String placementId, String unitId) {
        if (placementId == null) {
            return;
        }
        mStore.add(placementKey(placementId));
        if (unitId != null) {
            mStore.add(unitPrefix(placementId) + unitId);
        }
    }

    public PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        return build(placementId, mStore.get(placementKey(placementId)), mStore.getByPrefix(unitPrefix(placementId), false));
    }

    /**
     * Counts known to this process only, without reading storage.
     */
    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId) {
        return build(placementId, mStore.getFromCache(placementKey(placementId)), mStore.getByPrefix(unitPrefix(placementId), true));
    }

    private static PlacementImpressionBean build(String placementId, CountStore.Count placement, Map<String, CountStore.Count> units) {
        PlacementImpressionBean bean = new PlacementImpressionBean();
        bean.placementId = placementId;
        bean.dayShowCount = placement.dayCount;
        bean.hourShowCount = placement.hourCount;
        for (Map.Entry<String, CountStore.Count> entry : units.entrySet()) {
            PlacementImpressionBean.AdSourceImpressionInfo info = new PlacementImpressionBean.AdSourceImpressionInfo();
            info.dayShowCount = entry.getValue().dayCount;
            info.hourShowCount = entry.getValue().hourCount;
            info.showTime = entry.getValue().lastTime;
            bean.adSourceImpressInfo.put(entry.getKey(), info);
        }
        return bean;
    }
}
