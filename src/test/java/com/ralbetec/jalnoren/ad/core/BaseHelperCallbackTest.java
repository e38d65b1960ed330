package com.ralbetec.jalnoren.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.unity.AdEventRecorder;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Helper callbacks: the show checks, the once-only close, the platform-wide listener, and the
 * reward of a countdown that runs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHelperCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        BBAdPlatform.getInstance().getAdConfig().setAllAdListener(null);
    }

    private static AdParam.Interstitial param(String unitId) {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(AdProviderType.ADMOB);
        param.setAdUnitId(unitId);
        return param;
    }

    @Test
    public void showIsRefusedWithoutActivityOrLoadedAd() {
        TestInterstitialHelper helper = new TestInterstitialHelper(context);
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        helper.load(context, param("empty"), listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(helper.show(null, (AdNativeBean) null));
        assertFalse(helper.show(activity, (AdNativeBean) null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, helper.shows);
        assertEquals(Arrays.asList("request:ADMOB", "requestFail:ADMOB:3:no fill", "fail:ADMOB:3",
                "renderFail:ADMOB:50018", "fail:ADMOB:50018", "renderFail:ADMOB:50017", "fail:ADMOB:50017"), listener.events);
    }

    @Test
    public void closeIsReportedOncePerLoad() {
        TestInterstitialHelper helper = new TestInterstitialHelper(context);
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        AdParam.Interstitial param = param("fill");
        helper.load(context, param, listener);
        Runnable close = () -> helper.callbackInterstitialClose(param, listener, false);

        helper.runWhenCloseNotInvokedCallback(close);
        helper.runWhenCloseNotInvokedCallback(close);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.events.stream().filter("close:ADMOB"::equals).count());
        // Closing destroys the ad.
        assertFalse(helper.isLoaded());

        helper.load(context, param, listener);
        helper.runWhenCloseNotInvokedCallback(close);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listener.events.stream().filter("close:ADMOB"::equals).count());
    }

    @Test
    public void platformWideListenerSeesRequestLoadAndFailures() {
        List<String> all = new ArrayList<>();
        BBAdPlatform.getInstance().getAdConfig().setAllAdListener(new IAdListener.AllAdListener() {
            @Override
            public void onRequest(AdParam.Base param, AdPlacement.AdUnit adUnit) {
                all.add("request");
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList, long costTime) {
                all.add("load:" + adNativeList.size() + ":" + (costTime >= 0));
            }

            @Override
            public void onRequestFail(AdParam.Base param, AdPlacement.AdUnit adUnit, int code, String message) {
                all.add("requestFail:" + code);
            }

            @Override
            public void onRenderFail(AdParam.Base param, AdPlacement.AdUnit adUnit, int code, String message) {
                all.add("renderFail:" + code);
            }

            @Override
            public void onShow(AdParam.Base param, AdPlacement.AdUnit adUnit) {
                all.add("show");
            }

            @Override
            public void onClick(AdParam.Base param, AdPlacement.AdUnit adUnit) {
                all.add("click");
            }
        });
        TestInterstitialHelper filled = new TestInterstitialHelper(context);
        filled.load(context, param("fill"), new RecordingInterstitialListener());
        TestInterstitialHelper empty = new TestInterstitialHelper(context);
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        empty.load(context, param("empty"), listener);
        empty.callbackRequestFail(param("empty"), listener, CoreErrorCode.nativeNotFill);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("request", "load:1:true", "request", "requestFail:3", "requestFail:50005"), all);
        assertTrue(listener.events.contains("requestFail:ADMOB:50005:source:自渲染广告元素为空"));
    }

    @Test
    public void aRewardVideoCountdownThatRunsOutRewardsOnce() {
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        param.setAdProviderType(AdProviderType.ADMOB);
        int[] rewards = {0};
        AdEventRecorder listener = new AdEventRecorder() {
            @Override
            public void onReward(AdProviderType type, BAdInfo bAdInfo) {
                rewards[0]++;
            }
        };

        new CountDownManager().addSkipViewForRewardVideo(new FrameLayout(context), param, 2000,
                new TestInterstitialHelper(context), listener, null, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, rewards[0]);
    }
}
