package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 广告位id + 场景 保存正在使用的广告位配置、请求参数和加载管理器
 */
public class AdPlacementManager {

    /**
     * Key of one placement in one scene. Either part may be null; equal parts give equal keys.
     */
    public static class BaseAdManagerKey {
        public final String placementId;
        public final String scene;

        public BaseAdManagerKey(String placementId, String scene) {
            this.placementId = placementId;
            this.scene = scene;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BaseAdManagerKey that = (BaseAdManagerKey) o;
            return Objects.equals(placementId, that.placementId) && Objects.equals(scene, that.scene);
        }

        @Override
        public int hashCode() {
            return Objects.hash(placementId, scene);
        }

        @Override
        public String toString() {
            return placementId + "_" + scene;
        }
    }

    private static final AdPlacementManager INSTANCE = new AdPlacementManager();

    private final ConcurrentHashMap<BaseAdManagerKey, AdPlacement> mAdPlacementMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BaseAdManagerKey, AdParam.Base> mAdParamMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BaseAdManagerKey, BaseAdLoadManager> mAdManagerMap = new ConcurrentHashMap<>();

    private AdPlacementManager() {
    }

    public static AdPlacementManager getInstance() {
        return INSTANCE;
    }

    public void addAdPlacement(String placementId, String scene, AdPlacement adPlacement) {
        if (adPlacement != null) {
            mAdPlacementMap.put(new BaseAdManagerKey(placementId, scene), adPlacement);
        }
    }

    public AdPlacement getAdPlacement(String placementId, String scene) {
        return mAdPlacementMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public void removeAdPlacement(String placementId, String scene) {
        mAdPlacementMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    /**
     * The live map of placements that have been requested.
     */
    public ConcurrentHashMap<BaseAdManagerKey, AdPlacement> getAdPlacementMap() {
        return mAdPlacementMap;
    }

    public void addAdParam(String placementId, String scene, AdParam.Base param) {
        if (param != null) {
            mAdParamMap.put(new BaseAdManagerKey(placementId, scene), param);
        }
    }

    public void removeAdParam(String placementId, String scene) {
        mAdParamMap.remove(new BaseAdManagerKey(placementId, scene));
    }

    public void addAdManager(String placementId, String scene, BaseAdLoadManager manager) {
        if (manager != null) {
            mAdManagerMap.put(new BaseAdManagerKey(placementId, scene), manager);
        }
    }

    public BaseAdLoadManager getAdManager(String placementId, String scene) {
        return mAdManagerMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public void removeAdManager(String placementId, String scene) {
        mAdManagerMap.remove(new BaseAdManagerKey(placementId, scene));
    }
}
