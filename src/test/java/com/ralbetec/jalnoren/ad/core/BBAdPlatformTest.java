package com.ralbetec.jalnoren.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The platform finds the provider and helper for a request, or fails the request with the core error codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBAdPlatformTest {

    /** A provider that serves interstitials (hybrid type 0) through TestInterstitialHelper. */
    static class TestProvider extends BaseAdProvider {
        @Override
        public Class getHelperClass(Context context, AdParam.Base param) {
            return param instanceof AdParam.Interstitial && param.getHybridType() == 0 ? TestInterstitialHelper.class : null;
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

    private final BBAdPlatform platform = BBAdPlatform.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();
    private TestProvider provider;

    @Before
    public void setUp() {
        provider = new TestProvider();
        platform.registerProvider(AdProviderType.INMOBI, provider);
    }

    private static AdParam.Interstitial param(AdProviderType type, String unitId) {
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setAdProviderType(type);
        param.setAdUnitId(unitId);
        param.setPlacementId("21");
        return param;
    }

    private RecordingInterstitialListener load(AdParam.Interstitial param) {
        RecordingInterstitialListener listener = new RecordingInterstitialListener();
        platform.loadInterstitial(context, param, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Test
    public void requestsThatCannotReachAHelperFailWithCoreCodes() {
        // A network that is not integrated, a format the provider does not serve, and a provider
        // whose init is still running or has failed.
        assertEquals("fail:CSJ:50002", load(param(AdProviderType.CSJ, "fill")).events.get(1));

        AdParam.Interstitial hybrid = param(AdProviderType.INMOBI, "fill");
        hybrid.setHybridType(1);
        assertEquals("fail:INMOBI:50003", load(hybrid).events.get(1));

        provider.setIniting();
        assertEquals("fail:INMOBI:50022", load(param(AdProviderType.INMOBI, "fill")).events.get(1));

        provider.mInitStatus = BaseAdProvider.INIT_STATUS_FAIL;
        provider.mInitFailMessage = "timeout";
        RecordingInterstitialListener failed = load(param(AdProviderType.INMOBI, "fill"));
        assertEquals("requestFail:INMOBI:50011:source:初始化失败:timeout", failed.events.get(0));
        assertEquals(2, failed.events.size());
    }

    @Test
    public void noFillReachesTheListenerAsRequestFailThenFail() {
        RecordingInterstitialListener listener = load(param(AdProviderType.INMOBI, "empty"));

        assertEquals(Arrays.asList("request:INMOBI", "requestFail:INMOBI:3:no fill", "fail:INMOBI:3"), listener.events);
        assertFalse(platform.isInterstitialLoaded(context, param(AdProviderType.INMOBI, "empty")));
    }

    @Test
    public void loadShowAndDestroyGoThroughTheSameHelper() {
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setUnitId("fill");
        unit.setPrice(1.5f);
        AdParam.Interstitial param = param(AdProviderType.INMOBI, "fill");
        param.setOwnData(JsonUtil.toJson(unit));

        RecordingInterstitialListener listener = load(param);
        assertEquals(Arrays.asList("request:INMOBI", "load:INMOBI"), listener.events);
        assertEquals(1, listener.lastInfo.getAdNativeBeanListForLoad().size());
        assertEquals(1.5f, listener.lastInfo.getAdUnit().getPrice(), 0f);
        assertTrue(platform.isInterstitialLoaded(context, param));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdEventListener eventListener = new BaseAdEventListener() {
        };
        assertTrue(platform.showInterstitial(activity, param, eventListener, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(eventListener, listener.boundEventListener);
        assertEquals("show:INMOBI", listener.events.get(2));
        assertSame(listener, platform.getInterstitialListener(activity, param));

        platform.destroyInterstitial(context, param);
        assertFalse(platform.isInterstitialLoaded(context, param));
        assertFalse(platform.showInterstitial(activity, param, eventListener, null));
        assertNotNull(platform.getAdConfig());
    }
}
