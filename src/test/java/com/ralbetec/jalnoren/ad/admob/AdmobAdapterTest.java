package com.ralbetec.jalnoren.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.helper.render.AdmobNativeViewRender;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.unity.AdEventRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AdMob adapter: the network's no-fill reaches the core with its own code, a missing unit id never
 * asks, and a native ad's view sits inside a NativeAdView so that the network can count it.
 */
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

    @Test
    public void nativeRenderPutsTheAdRootIntoOneNativeAdViewInItsPlace() {
        FrameLayout container = new FrameLayout(context);
        FrameLayout adRoot = new FrameLayout(context);
        container.addView(adRoot);
        BaseNativeView nativeView = new BaseNativeView() {
            {
                rootView = adRoot;
            }
        };
        AdNativeBean bean = new AdNativeBean();
        bean.setContentBean("title", "body", "", "", new ArrayList<>(), "open", 0, 0, new ImagelessNativeAd());
        List<String> failures = new ArrayList<>();
        IBaseNativeViewListener listener = new IBaseNativeViewListener() {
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
                failures.add(code + ":" + message);
            }

            @Override
            public void onEventCallBack(int eventType) {
            }
        };
        AdmobNativeViewRender render = new AdmobNativeViewRender(new AdParam.Native());

        render.prepare(null, nativeView, bean, container, listener, 0);
        render.prepare(null, nativeView, bean, container, listener, 0);

        assertEquals(Collections.emptyList(), failures);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertSame(container.getChildAt(0), adRoot.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getChildAt(0).getLayoutParams().width);
    }

    /** A loaded native ad with text only. */
    private static class ImagelessNativeAd extends NativeAd {
        @Override
        public String getHeadline() {
            return "title";
        }

        @Override
        public String getBody() {
            return "body";
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public String getCallToAction() {
            return "open";
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public List<Image> getImages() {
            return Collections.emptyList();
        }

        @Override
        public MediaContent getMediaContent() {
            return null;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        @Override
        public void destroy() {
        }
    }
}
