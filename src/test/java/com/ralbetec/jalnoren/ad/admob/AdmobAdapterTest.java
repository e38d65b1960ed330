package com.ralbetec.jalnoren.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.unity.AdEventRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** AdMob adapter: the network's no-fill reaches the core with its own code, a missing unit id never asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdmobAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static AdParam.Interstitial param(String unitId) {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setAdUnitId(unitId);
        return param;
    }

    @Test
    public void noFillKeepsThePlatformCodeAndAMissingUnitIdSendsNoRequest() throws Exception {
        AdmobInterstitialHelper helper = new AdmobInterstitialHelper(context);
        AdEventRecorder listener = new AdEventRecorder();
        helper.load(context, param("ca-app-pub-1/2"), listener);
        AdEventRecorder noId = new AdEventRecorder();
        new AdmobInterstitialHelper(context).load(context, param(""), noId);
        AdEventRecorder.idleUntil(() -> listener.events.size() == 2 && noId.events.size() == 1);

        assertEquals(Arrays.asList("request:ADMOB",
                "requestFail:ADMOB:" + AdRequest.ERROR_CODE_NO_FILL + ":platform:3,No fill."), listener.events);
        assertFalse(helper.isLoaded());
        assertEquals(Collections.singletonList("requestFail:ADMOB:50001:source:广告源ID为空"), noId.events);
    }
}
