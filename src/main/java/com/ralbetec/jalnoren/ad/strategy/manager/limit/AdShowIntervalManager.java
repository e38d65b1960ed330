package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 展示间隔：广告位两次展示之间、同一广告源（不分广告位）两次展示之间的最短时间。只在本进程内记录。
 */
public class AdShowIntervalManager {

    private static final AdShowIntervalManager INSTANCE = new AdShowIntervalManager();

    private final ConcurrentHashMap<String, Long> mPlacementShowTime = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long> mUnitShowTime = new ConcurrentHashMap<>();

    public static AdShowIntervalManager getInstance() {
        return INSTANCE;
    }

    public void recordShow(String placementId, AdPlacement.AdUnit adUnit) {
        long now = System.currentTimeMillis();
        if (placementId != null) {
            mPlacementShowTime.put(placementId, now);
        }
        if (adUnit != null && adUnit.getUnitId() != null) {
            mUnitShowTime.put(adUnit.getUnitId(), now);
        }
    }

    /**
     * A non-positive interval never blocks.
     */
    public boolean isPlacementInShowInterval(Context context, String placementId, long showIntervalMs) {
        Long last = placementId != null ? mPlacementShowTime.get(placementId) : null;
        return showIntervalMs > 0 && last != null && System.currentTimeMillis() - last < showIntervalMs;
    }

    public boolean isAdUnitInShowInterval(Context context, String placementId, AdPlacement.AdUnit adUnit) {
        if (adUnit == null || adUnit.getUnitId() == null) {
            return false;
        }
        Long last = mUnitShowTime.get(adUnit.getUnitId());
        long interval = adUnit.getShowIntervalMs();
        return interval > 0 && last != null && System.currentTimeMillis() - last < interval;
    }
}
