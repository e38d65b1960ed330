package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;

/**
 * 失败次数（按小时）：广告位请求失败、广告源请求失败、广告源展示失败。用于加载前的限制检查。
 */
public class AdFailManager {

    private static volatile AdFailManager sInstance;

    private final CountStore mStore;

    private AdFailManager(Context context) {
        mStore = new CountStore(context, "ad_fail_count");
    }

    public static AdFailManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdFailManager.class) {
                if (sInstance == null) {
                    sInstance = new AdFailManager(context);
                }
            }
        }
        return sInstance;
    }

    static String placementKey(String placementId) {
        return "p_" + placementId;
    }

    static String sourceRequestKey(String placementId, String unitId) {
        return "r_" + placementId + "_" + unitId;
    }

    static String sourceShowKey(String placementId, String unitId) {
        return "s_" + placementId + "_" + unitId;
    }

    public FailBean getFailBeanWithPlacementId(String placementId) {
        FailBean bean = new FailBean();
        bean.hourPlacementRequestCount = mStore.get(placementKey(placementId)).hourCount;
        return bean;
    }

    public FailBean getFailBeanWithPlacementIdFromCache(String placementId) {
        FailBean bean = new FailBean();
        bean.hourPlacementRequestCount = mStore.getFromCache(placementKey(placementId)).hourCount;
        return bean;
    }

    public FailBean getFailBeanWithPlacementIdAndAdSourceId(String placementId, String unitId) {
        FailBean bean = new FailBean();
        bean.hourSourceRequestCount = mStore.get(sourceRequestKey(placementId, unitId)).hourCount;
        bean.hourSourceShowCount = mStore.get(sourceShowKey(placementId, unitId)).hourCount;
        return bean;
    }

    public void addPlacementRequestFail(String placementId) {
        mStore.add(placementKey(placementId));
    }

    public void addSourceRequestFail(String placementId, String unitId) {
        mStore.add(sourceRequestKey(placementId, unitId));
    }

    public void addSourceShowFail(String placementId, String unitId) {
        mStore.add(sourceShowKey(placementId, unitId));
    }
}
