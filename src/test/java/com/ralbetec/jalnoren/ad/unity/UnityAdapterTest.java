package com.ralbetec.jalnoren.ad.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.unity.helper.UnityBannerHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityInterstitialHelper;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Unity Ads adapter: start-up outcomes, no-fill and bad-request reports, and which formats it serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends AdParam.Base> T param(T param, String unitId) {
        param.setAdProviderType(AdProviderType.UNITY);
        param.setAdUnitId(unitId);
        return param;
    }

    private static BaseAdProvider.IInitCallback record(List<String> results, String name) {
        return new BaseAdProvider.IInitCallback() {
            @Override
            public void onSuccess() {
                results.add(name + ":success");
            }

            @Override
            public void onFail() {
                results.add(name + ":fail");
            }
        };
    }

    @Test
    public void initSucceedsWithAGameIdAndFailsPlainlyWithout() throws Exception {
        List<String> results = new ArrayList<>();
        UnityProvider configured = new UnityProvider();
        configured.init(context, null, "5012345", "", record(results, "configured"));
        UnityProvider empty = new UnityProvider();
        empty.init(context, null, "", "", record(results, "empty"));
        AdEventRecorder.idleUntil(() -> results.size() == 2);

        assertTrue(results.contains("configured:success"));
        assertTrue(configured.isInited("5012345"));
        assertTrue(results.contains("empty:fail"));
        assertEquals(BaseAdProvider.INIT_STATUS_FAIL, empty.getInitStatus());
        assertTrue(empty.getInitFailMessage().contains("INVALID_ARGUMENT"));
    }

    @Test
    public void noFillIsReportedAsARequestFailureAndNothingIsLoaded() throws Exception {
        UnityInterstitialHelper helper = new UnityInterstitialHelper(context);
        AdEventRecorder listener = new AdEventRecorder();
        helper.load(context, param(new AdParam.Interstitial(), "video"), listener);
        AdEventRecorder.idleUntil(() -> listener.events.size() == 2);

        assertEquals("request:UNITY", listener.events.get(0));
        assertTrue(listener.events.get(1).startsWith("requestFail:UNITY:" + UnityAds.UnityAdsLoadError.NO_FILL.ordinal() + ":"));
        assertFalse(helper.isLoaded());

        // A missing unit id fails before any request.
        AdEventRecorder noId = new AdEventRecorder();
        new UnityInterstitialHelper(context).load(context, param(new AdParam.Interstitial(), null), noId);
        AdEventRecorder.idleUntil(() -> !noId.events.isEmpty());
        assertEquals(1, noId.events.size());
        assertTrue(noId.events.get(0).startsWith("requestFail:UNITY:50001:"));
    }

    @Test
    public void bannerLoadsOnlyFromAnActivity() throws Exception {
        AdEventRecorder fromApp = new AdEventRecorder();
        new UnityBannerHelper(context).load(context, param(new AdParam.Banner(), "banner"), fromApp);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEventRecorder fromActivity = new AdEventRecorder();
        new UnityBannerHelper(activity).load(activity, param(new AdParam.Banner(), "banner"), fromActivity);
        AdEventRecorder.idleUntil(() -> fromActivity.events.size() == 2);

        assertEquals(1, fromApp.events.size());
        assertTrue(fromApp.events.get(0).startsWith("requestFail:UNITY:50007:"));
        assertEquals("request:UNITY", fromActivity.events.get(0));
        assertTrue(fromActivity.events.get(1).startsWith("requestFail:UNITY:"));
    }

    @Test
    public void onlyPlainInterstitialBannerAndRewardedAreServed() {
        UnityProvider provider = new UnityProvider();
        AdParam.Interstitial hybrid = new AdParam.Interstitial();
        hybrid.setHybridType(1);

        assertEquals(UnityInterstitialHelper.class, provider.getHelperClass(context, new AdParam.Interstitial()));
        assertNull(provider.getHelperClass(context, hybrid));
        assertNull(provider.getHelperClass(context, new AdParam.Native()));
    }
}
