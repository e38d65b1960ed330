package com.ralbetec.jalnoren.ad.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unity.AdEventRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** IronSource demand-only adapter: which formats it serves and what a load needs before it reaches the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IronSourceAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends AdParam.Base> T param(T param, String unitId) {
        param.setAdProviderType(AdProviderType.IRONSOURCE);
        param.setAdUnitId(unitId);
        return param;
    }

    @Test
    public void rewardedAlwaysAndInterstitialOnlyPlainAreServed() {
        IronSourceProvider provider = new IronSourceProvider();
        AdParam.RewardVideo hybridReward = new AdParam.RewardVideo();
        hybridReward.setHybridType(1);
        AdParam.Interstitial hybridInterstitial = new AdParam.Interstitial();
        hybridInterstitial.setHybridType(1);

        assertEquals(IronSourceRewardVideoHelper.class, provider.getHelperClass(context, hybridReward));
        assertEquals(IronSourceInterstitialHelper.class, provider.getHelperClass(context, new AdParam.Interstitial()));
        assertNull(provider.getHelperClass(context, hybridInterstitial));
        assertNull(provider.getHelperClass(context, new AdParam.Banner()));
    }

    @Test
    public void loadsNeedAnInstanceIdAndAnActivity() throws Exception {
        AdEventRecorder noId = new AdEventRecorder();
        new IronSourceRewardVideoHelper(context).load(context, param(new AdParam.RewardVideo(), ""), noId);
        AdEventRecorder fromApp = new AdEventRecorder();
        new IronSourceInterstitialHelper(context).load(context, param(new AdParam.Interstitial(), "0"), fromApp);
        AdEventRecorder.idleUntil(() -> noId.events.size() == 1 && fromApp.events.size() == 1);

        assertTrue(noId.events.get(0).startsWith("requestFail:IRONSOURCE:50001:"));
        assertTrue(fromApp.events.get(0).startsWith("requestFail:IRONSOURCE:50007:"));
    }
}
