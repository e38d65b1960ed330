package com.ralbetec.jalnoren.ad.unitylevelplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.unity.AdEventRecorder;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayBannerHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayInterstitialHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** LevelPlay adapter: what a load needs before it reaches the mediation SDK, and which formats it serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityLevelPlayAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends AdParam.Base> T param(T param, String unitId) {
        param.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
        param.setAdUnitId(unitId);
        return param;
    }

    @Test
    public void loadsNeedAContainerToShowAfterLoadAndAnActivity() throws Exception {
        AdParam.Banner showAfterLoad = param(new AdParam.Banner(), "banner1");
        showAfterLoad.setShowAfterLoaded(true);
        AdEventRecorder noContainer = new AdEventRecorder();
        new UnityLevelPlayBannerHelper(context).load(context, showAfterLoad, noContainer);
        AdEventRecorder fromApp = new AdEventRecorder();
        new UnityLevelPlayInterstitialHelper(context).load(context, param(new AdParam.Interstitial(), "inter1"), fromApp);
        AdEventRecorder.idleUntil(() -> noContainer.events.size() == 1 && fromApp.events.size() == 1);

        assertTrue(noContainer.events.get(0).startsWith("requestFail:UNITYLEVELPLAY:50000:"));
        assertTrue(fromApp.events.get(0).startsWith("requestFail:UNITYLEVELPLAY:50007:"));
    }

    @Test
    public void onlyPlainFormatsAreServed() {
        UnityLevelPlayProvider provider = new UnityLevelPlayProvider();
        AdParam.Banner hybrid = new AdParam.Banner();
        hybrid.setHybridType(1);

        assertEquals(UnityLevelPlayBannerHelper.class, provider.getHelperClass(context, new AdParam.Banner()));
        assertNull(provider.getHelperClass(context, hybrid));
        assertNull(provider.getHelperClass(context, new AdParam.Native()));
    }
}
