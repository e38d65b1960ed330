package com.ralbetec.jalnoren.ad.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiBannerHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.render.InmobiNativeViewRender;
import com.ralbetec.jalnoren.ad.unity.AdEventRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * InMobi adapter: placement ids must be numbers, no-fill and failed bids reach the core, banner
 * preconditions, and a native render that can't bind its ad reports a render failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InmobiAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends AdParam.Base> T param(T param, String unitId) {
        param.setAdProviderType(AdProviderType.INMOBI);
        param.setAdUnitId(unitId);
        return param;
    }

    private IC2sGetPriceParam priceParam(AdParam.Base param, AdEventRecorder listener) {
        return new IC2sGetPriceParam() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public Context getLoadContext() {
                return context;
            }

            @Override
            public AdParam.Base getParam() {
                return param;
            }

            @Override
            public IAdListener.IBiddingListener getListener() {
                return listener;
            }
        };
    }

    @Test
    public void noFillIsReportedAndANonNumericPlacementFailsAfterTheRequest() throws Exception {
        AdEventRecorder listener = new AdEventRecorder();
        InmobiInterstitialHelper helper = new InmobiInterstitialHelper(context);
        helper.load(context, param(new AdParam.Interstitial(), "1234567890"), listener);
        AdEventRecorder wrongId = new AdEventRecorder();
        new InmobiInterstitialHelper(context).load(context, param(new AdParam.Interstitial(), "abc"), wrongId);
        AdEventRecorder.idleUntil(() -> listener.events.size() == 2 && wrongId.events.size() == 2);

        assertEquals("request:INMOBI", listener.events.get(0));
        assertTrue(listener.events.get(1).startsWith(
                "requestFail:INMOBI:" + InMobiAdRequestStatus.StatusCode.NO_FILL.ordinal() + ":"));
        assertFalse(helper.isLoaded());
        assertEquals("request:INMOBI", wrongId.events.get(0));
        assertTrue(wrongId.events.get(1).startsWith("requestFail:INMOBI:50015:"));
    }

    @Test
    public void biddingReportsTheFailedFetchAndRefusesANonNumericPlacement() throws Exception {
        AdEventRecorder listener = new AdEventRecorder();
        InmobiInterstitialHelper helper = new InmobiInterstitialHelper(context);
        boolean started = helper.getBiddingPrice(priceParam(param(new AdParam.Interstitial(), "1234567890"), listener));
        AdEventRecorder wrongId = new AdEventRecorder();
        boolean refused = new InmobiInterstitialHelper(context)
                .getBiddingPrice(priceParam(param(new AdParam.Interstitial(), "abc"), wrongId));
        AdEventRecorder.idleUntil(() -> listener.events.size() == 1 && wrongId.events.size() == 1);

        assertTrue(started);
        assertTrue(listener.events.get(0).startsWith("bid:false:"));
        assertFalse(helper.isLoaded());
        assertFalse(refused);
        assertTrue(wrongId.events.get(0).startsWith("requestFail:INMOBI:50015:"));
    }

    @Test
    public void bannerNeedsAContainerToShowAfterLoadAndAnActivity() throws Exception {
        AdParam.Banner showAfterLoad = param(new AdParam.Banner(), "1234567890");
        showAfterLoad.setShowAfterLoaded(true);
        AdEventRecorder noContainer = new AdEventRecorder();
        new InmobiBannerHelper(context).load(context, showAfterLoad, noContainer);
        AdParam.Banner showLater = param(new AdParam.Banner(), "1234567890");
        showLater.setShowAfterLoaded(false);
        AdEventRecorder fromApp = new AdEventRecorder();
        new InmobiBannerHelper(context).load(context, showLater, fromApp);
        AdEventRecorder.idleUntil(() -> noContainer.events.size() == 1 && fromApp.events.size() == 1);

        assertTrue(noContainer.events.get(0).startsWith("requestFail:INMOBI:50000:"));
        assertTrue(fromApp.events.get(0).startsWith("requestFail:INMOBI:50007:"));
    }

    @Test
    public void nativeRenderReportsAContentThatIsNoInMobiAdAsARenderFailure() {
        FrameLayout container = new FrameLayout(context);
        FrameLayout adRoot = new FrameLayout(context);
        container.addView(adRoot);
        BaseNativeView nativeView = new BaseNativeView() {
            {
                rootView = adRoot;
            }
        };
        AdNativeBean bean = new AdNativeBean();
        bean.setContentBean("title", "body", "", "", new ArrayList<>(), "open", 0, 0, "not an ad");
        List<Integer> failures = new ArrayList<>();

        new InmobiNativeViewRender(new AdParam.Native()).prepare(null, nativeView, bean, container, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                failures.add(code);
            }

            @Override
            public void onEventCallBack(int eventType) {
            }
        }, 0);

        assertEquals(Collections.singletonList(50004), failures);
    }
}
