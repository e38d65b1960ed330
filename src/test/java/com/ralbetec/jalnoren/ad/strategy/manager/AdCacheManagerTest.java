package com.ralbetec.jalnoren.ad.strategy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Which cached fill a placement shows: highest priority, then highest price; expired fills are
 * not offered; another placement's fill is used only when the placement allows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCacheManagerTest {

    static class LoadedHelper extends BaseHelper {
        LoadedHelper(Context context) {
            super(context);
        }

        @Override
        protected void destroyAd() {
        }

        @Override
        public boolean isLoaded() {
            return true;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final AdCacheManager cache = AdCacheManager.getInstance();

    private static AdPlacement.AdUnit unit(String id, int priority, float price) {
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setUnitId(id);
        unit.setPriority(priority);
        unit.setPrice(price);
        return unit;
    }

    private static AdPlacement placement(String id, String scene, AdPlacement.AdUnit... units) {
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(id);
        placement.setAdUnitList(new ArrayList<>(Arrays.asList(units)));
        AdPlacementManager.getInstance().addAdPlacement(id, scene, placement);
        return placement;
    }

    private void put(String placementId, String scene, AdPlacement.AdUnit unit, long cacheTime) {
        cache.addCache(placementId, scene, new LoadedHelper(context), new AdParam.Interstitial(), unit, cacheTime, new ArrayList<>());
    }

    @Test
    public void priorityWinsOverPriceAndTheNextFillSetsTheSecondPrice() {
        AdPlacement.AdUnit cheapHigh = unit("a", 2, 5f);
        AdPlacement.AdUnit rich = unit("b", 1, 6f);
        AdPlacement.AdUnit richer = unit("c", 1, 7f);
        placement("3101", "s3101", cheapHigh, rich, richer);
        put("3101", "s3101", rich, 60_000);
        put("3101", "s3101", cheapHigh, 60_000);
        put("3101", "s3101", richer, 60_000);

        AdCacheBean best = cache.getCache("3101", "s3101");
        assertSame(cheapHigh, best.getBaseHelper().getAdUnit());
        assertEquals(7f, best.getSecondPrice(), 0f);

        cache.removeCacheForce("3101", "s3101", "a", 0);
        assertSame(richer, cache.getCache("3101", "s3101").getBaseHelper().getAdUnit());
    }

    @Test
    public void aMuchDearerFillOfLowerPriorityDoesNotWin() {
        AdPlacement.AdUnit high = unit("h", 1, 1f);
        AdPlacement.AdUnit dear = unit("d", 0, 20f);
        placement("3105", "s3105", high, dear);
        put("3105", "s3105", dear, 60_000);
        put("3105", "s3105", high, 60_000);

        assertSame(high, cache.getCache("3105", "s3105").getBaseHelper().getAdUnit());
    }

    @Test
    public void anExpiredFillIsNotOffered() {
        AdPlacement.AdUnit unit = unit("x", 1, 1f);
        placement("3102", "s3102", unit);
        put("3102", "s3102", unit, 1_000);
        cache.getCacheAdCacheBeanMap("3102", "s3102").values().iterator().next().setUpdateTime(System.currentTimeMillis() - 2_000);

        assertNull(cache.getCache("3102", "s3102"));
    }

    @Test
    public void anotherPlacementsFillIsUsedUnlessThePlacementForbidsIt() {
        AdPlacement.AdUnit shared = unit("shared", 1, 1f);
        placement("3103", "s3103", shared);
        put("3103", "s3103", shared, 60_000);
        AdPlacement empty = placement("3104", "s3103", unit("other", 1, 1f));

        assertSame(shared, cache.getCache("3104", "s3103").getBaseHelper().getAdUnit());
        empty.setDisableCacheInOtherPlacement(true);
        assertNull(cache.getCache("3104", "s3103"));
    }
}
