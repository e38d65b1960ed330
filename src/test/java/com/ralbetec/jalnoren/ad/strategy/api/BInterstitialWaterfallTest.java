package com.ralbetec.jalnoren.ad.strategy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.TestInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.PlacementConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * An interstitial placement loads through the waterfall down to a network that answers at once
 * (TestInterstitialHelper: unit "fill" fills, any other unit has no fill), then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BInterstitialWaterfallTest {

    static class TestProvider extends BaseAdProvider {
        @Override
        public Class getHelperClass(Context context, AdParam.Base param) {
            return param instanceof AdParam.Interstitial ? TestInterstitialHelper.class : null;
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        public void init(@NonNull Context context, @NonNull AdConfig config) {
        }

        @Override
        public void init(@NonNull Context context, Activity activity, @NonNull String appId, String extra, IInitCallback callback) {
        }

        @Override
        public void updatePersonalData(boolean personalData) {
        }
    }

    static class Recorder implements BInterstitialListener {
        final List<String> events = new ArrayList<>();
        BAdInfo loaded;
        AdError error;

        @Override
        public void onLoad(BAdInfo adInfo) {
            loaded = adInfo;
            events.add("load:" + adInfo.getAdUnit().getUnitId());
        }

        @Override
        public void onShow(BAdInfo adInfo) {
            events.add("show");
        }

        @Override
        public void onClick(BAdInfo adInfo) {
            events.add("click");
        }

        @Override
        public void onClose(BAdInfo adInfo) {
            events.add("close");
        }

        @Override
        public void onFail(AdError adError) {
            error = adError;
            events.add("fail:" + adError.getCode());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        BBAdPlatform.getInstance().init(context, new AdConfig());
        BBAdPlatform.getInstance().registerProvider(AdProviderType.INMOBI, new TestProvider());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AdPlacement.AdUnit unit(String unitId, int priority) {
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setUnitId(unitId);
        unit.setAdProviderType(AdProviderType.INMOBI);
        unit.setPriority(priority);
        return unit;
    }

    /**
     * Saves the placement as the last fetched config, which the ad objects read.
     */
    private void saveConfig(String placementId, int capsByDay, AdPlacement.AdUnit... units) {
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setFormat(AdFormat.INTERSTITIAL);
        placement.setCapsByDay(capsByDay);
        placement.setAdUnitList(new ArrayList<>(Arrays.asList(units)));
        AdAllPlacement all = new AdAllPlacement();
        all.setPlaces(new ArrayList<>(Arrays.asList(placement)));
        PlacementConfigStore.save(all);
        assertNotNull(AdPlacementRequestManager.getInstance(context).getAdAllPlacementFromSP());
    }

    private BInterstitial newAd(int placementId, Recorder recorder) {
        BInterstitial ad = new BInterstitial();
        ad.setParam(new AdParam.Interstitial());
        ad.setAdPlacementId(placementId);
        ad.setListener(recorder);
        return ad;
    }

    /**
     * Loads run on worker threads and report on the main looper, so the main looper is stepped
     * until the condition holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void noFillInTheFirstTierFallsThroughToTheNextAndTheFillShows() throws Exception {
        // Tier one holds the two best units (no fill), tier two the filling unit.
        saveConfig("2101", 0, unit("fill", 1), unit("empty-a", 3), unit("empty-b", 2));
        Recorder recorder = new Recorder();
        BInterstitial ad = newAd(2101, recorder);

        ad.load(activity);
        await(() -> !recorder.events.isEmpty());

        assertEquals(Arrays.asList("load:fill"), recorder.events);
        assertTrue(ad.isLoaded());
        assertTrue(ad.show(activity));
        await(() -> recorder.events.size() == 2);
        assertEquals("show", recorder.events.get(1));
        assertTrue(ad.isShowing());
        // The shown ad has left the cache.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void everyUnitWithoutFillFailsThePlacementAndShowIsRefused() throws Exception {
        saveConfig("2102", 0, unit("empty-a", 2), unit("empty-b", 1));
        Recorder recorder = new Recorder();
        BInterstitial ad = newAd(2102, recorder);

        ad.load(activity);
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("fail:502"), recorder.events);
        assertEquals("3", recorder.error.getPlatformCode());

        assertFalse(ad.show(activity));
        assertEquals("fail:313", recorder.events.get(1));
        assertTrue(recorder.error.isRenderError());
    }

    @Test
    public void theDailyCapStopsTheNextLoadAfterAnImpression() throws Exception {
        saveConfig("2103", 1, unit("fill", 1));
        Recorder recorder = new Recorder();
        BInterstitial ad = newAd(2103, recorder);
        ad.load(activity);
        await(() -> !recorder.events.isEmpty());
        assertTrue(ad.show(activity));
        await(() -> recorder.events.contains("show"));

        ad.close(activity);
        ad.load(activity);
        await(() -> recorder.events.size() == 3);
        assertEquals("fail:303", recorder.events.get(2));
    }

    @Test
    public void loadWithoutConfigForThePlacementFailsWith401() throws Exception {
        Recorder recorder = new Recorder();
        BInterstitial ad = newAd(2199, recorder);
        ad.load(activity);
        await(() -> !recorder.events.isEmpty());
        assertEquals(Arrays.asList("fail:401"), recorder.events);
    }
}
