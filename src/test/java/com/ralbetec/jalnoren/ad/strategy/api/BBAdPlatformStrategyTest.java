package com.ralbetec.jalnoren.ad.strategy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.PlacementConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Fetching the ad config: the ad server cannot be reached here, so the saved config is what the
 * app gets, and without one the built-in config (asset AdsConfig_Oversea.json); the last saved
 * config alone fails with 400 while none is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBAdPlatformStrategyTest {

    static class Result implements BAdConfigsListener {
        Map<Integer, BPlacementConfig> configs;
        Map<Integer, AdPlacement> placements;
        AdError error;

        @Override
        public void success(Map<Integer, BPlacementConfig> placementConfigMap, Map<Integer, AdPlacement> adPlacementMap) {
            configs = placementConfigMap;
            placements = adPlacementMap;
        }

        @Override
        public void onFail(AdError error) {
            this.error = error;
        }

        boolean done() {
            return configs != null || error != null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final AdConfig adConfig = new AdConfig();

    @Before
    public void setUp() {
        // Offline, so no request leaves the test; the fetch then falls back like an unreachable server.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        BBAdPlatform.getInstance().init(context, adConfig);
        PlacementConfigStore.clear();
    }

    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 500 && !result.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", result.done());
    }

    private void saveConfig() {
        AdPlacement splash = new AdPlacement();
        splash.setPlacementId("1");
        splash.setFormat(AdFormat.SPLASH);
        splash.setShowIntervalLimitMs(60_000L);
        splash.setConfigValue("{\"isFullScreenClick\":1,\"arouseTime\":30,\"activatedMinute\":5}");
        splash.setAdUnitList(new ArrayList<>());
        AdPlacement named = new AdPlacement();
        named.setPlacementId("banner_top");
        AdAllPlacement all = new AdAllPlacement();
        all.setPlaces(new ArrayList<>(Arrays.asList(splash, named)));
        PlacementConfigStore.save(all);
    }

    @Test
    public void withoutServerOrSavedConfigTheBuiltInConfigIsServed() throws Exception {
        Result result = new Result();
        BBAdPlatformStrategy.getAds(context, result);
        await(result);
        assertEquals("[21, 23, 62]", result.configs.keySet().toString());

        Result last = new Result();
        BBAdPlatformStrategy.getLastAds(context, last);
        await(last);
        assertEquals("400", last.error.getCode());
    }

    @Test
    public void theSavedConfigIsServedByNumericPlacementIdWithItsSettings() throws Exception {
        saveConfig();
        Result result = new Result();
        BBAdPlatformStrategy.getAds(context, result);
        await(result);

        // "banner_top" is not a numeric id and is left out.
        assertEquals(1, result.configs.size());
        assertEquals("1", result.placements.get(1).getPlacementId());
        BPlacementConfig splash = result.configs.get(1);
        assertTrue(splash.isEmptyAdSource);
        assertTrue(splash.splashFullScreenClick);
        assertEquals(30_000, splash.splashArouseTime);
        assertEquals(60_000, splash.showIntervalLimit);
        assertEquals(5, splash.showAdAfteractivatedMinite);
    }

    @Test
    public void anActiveVipGetsNoPlacementsAndTheSavedConfigIsDropped() throws Exception {
        saveConfig();
        adConfig.setUserVipDataListener(new AdConfig.IUserVipDataListener() {
            @Override
            public UserVipData getUserVipData() {
                UserVipData vip = new UserVipData();
                vip.setVip(true);
                vip.setVipEndTime(System.currentTimeMillis() / 1000 + 3600);
                return vip;
            }

            @Override
            public void existThirdAdDataForVip(boolean isExist) {
            }
        });
        Result result = new Result();
        BBAdPlatformStrategy.getLastAds(context, result);
        await(result);

        assertTrue(result.configs.isEmpty());
        assertFalse(AdPlacementRequestManager.getInstance(context).getAdPlacementHashMap().containsKey("1"));
        Result after = new Result();
        BBAdPlatformStrategy.getLastAds(context, after);
        await(after);
        assertEquals("400", after.error.getCode());
    }
}
