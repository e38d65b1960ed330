package com.ralbetec.jalnoren.ad.strategy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad config request after the network start-up task: the places come from the local server. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): the ad config singletons stay out of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.ad.strategy.manager")
public class AdPlacementRequestManagerTest {

    @Test
    public void placesComeFromTheServer() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        AdPlacementRequestManager manager = AdPlacementRequestManager.getInstance(RuntimeEnvironment.getApplication());

        try (LocalServer server = LocalServer.start()) {
            AdAllPlacement placements = load(manager);
            assertEquals(Arrays.asList("21", "23", "62"), ids(placements));
            // the server marks its answer; the built-in config has no request id
            assertNotNull(placements.getPlaces().get(0).getRequestId());
        }
    }

    private static AdAllPlacement load(AdPlacementRequestManager manager) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        manager.getAds(new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(AdAllPlacement placements) {
                result.set(placements);
            }

            @Override
            public void overTimeSuccess(AdAllPlacement placements) {
            }

            @Override
            public void fail(AdError error) {
                result.set(error);
            }

            @Override
            public void onSpUpdated() {
            }
        }, null);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return (AdAllPlacement) result.get();
    }

    private static List<String> ids(AdAllPlacement placements) {
        List<String> ids = new ArrayList<>();
        for (AdPlacement place : placements.getPlaces()) {
            ids.add(place.getPlacementId());
        }
        return ids;
    }
}
