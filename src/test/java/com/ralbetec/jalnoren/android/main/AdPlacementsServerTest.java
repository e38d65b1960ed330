package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.interfaces.IRewardVideoStatusCallback;
import com.ralbetec.android.browser.activity.BrowserMainProcessActivity;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.android.LocalServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ad places from the server (data/ads): the reward place asks its network (Unity), which has no
 * fill, and reports that; the home interstitial's network (AdMob) has none either, so its own ad
 * shows when the user comes back to the first tab, and a tap opens the ad's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.ad.own.internal.bean")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdPlacementsServerTest {

    @Test
    public void serverPlacesFallBackToTheirOwnAdWhichOpensItsPage() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // The start's config request goes out once the main looper runs; only the server's
            // config gives the interstitial place an own ad.
            for (int i = 0; i < 300 && !hasOwnUnit(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(hasOwnUnit());

            ActivityController<Activity> home = HomeStartTest.startHome();
            List<String> reward = new ArrayList<>();
            BbAdShowManager.getInstance().requestRewardVideoAd(home.get(), new RewardStatus(reward));
            HomeStartTest.step(2);
            assertEquals("[23 502 No fill for placement unity-rewarded-23]", reward.toString());

            TabLayout tabs = home.get().findViewById(R.id.top_toolbar).findViewById(R.id.main_tab_layout);
            ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
            HomeStartTest.step(1);
            Thread.sleep(250);
            ((View) tabs.getTabAt(0).getCustomView().getParent()).performClick();
            HomeStartTest.step(1);
            assertTrue(BbAdShowManager.getInstance().showADStatusForPlaceId(21));
            ViewGroup content = home.get().findViewById(android.R.id.content);
            View ad = content.getChildAt(content.getChildCount() - 1);
            HomeStartTest.save(home.get().getWindow().getDecorView(), "own-interstitial");

            Thread.sleep(250);
            ad.findViewById(R.id.ad_insert_iv).performClick();
            HomeStartTest.step(1);
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(BrowserMainProcessActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://cdn.example/files/ads/star-garden.html", page.getStringExtra("url_key"));

            Thread.sleep(250);
            ad.findViewById(R.id.ad_insert_iv_close).performClick();
            HomeStartTest.step(1);
            assertFalse(BbAdShowManager.getInstance().showADStatusForPlaceId(21));
            assertEquals(1, content.getChildCount());
        }
    }

    private static boolean hasOwnUnit() {
        AdPlacement insert = AdPlacementRequestManager.getInstance(RuntimeEnvironment.getApplication()).getAdPlacementInCache("21");
        if (insert == null) {
            return false;
        }
        for (AdPlacement.AdUnit unit : insert.getAdUnitList()) {
            if (unit.getAdProviderType() == AdProviderType.OWN) {
                return true;
            }
        }
        return false;
    }

    /** Records the reward place's load failure as "place code platform-message". */
    private static final class RewardStatus implements IRewardVideoStatusCallback {
        private final List<String> events;

        RewardStatus(List<String> events) {
            this.events = events;
        }

        @Override
        public void onLoadFail(int placeId, String errorReason, String msg, String adPlatform, String placementId) {
            events.add(placeId + " " + errorReason + " " + placementId);
        }

        @Override
        public void onLoadSuccess(int placeId, BAdInfo info) {
            events.add("loaded");
        }

        @Override
        public void onAdShow(int placeId, BAdInfo info) {
        }

        @Override
        public void onAdClick(int placeId, BAdInfo info) {
        }

        @Override
        public void onAdDismiss(int placeId, String message, BAdInfo info) {
        }

        @Override
        public void onReward(int placeId, BAdInfo info) {
        }
    }
}
