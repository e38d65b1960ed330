package com.ralbetec.android.ad.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralbetec.android.ad.BuildConfig;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad presenter's error paths: a config request that cannot reach the ad server, and a place
 * with no stored data, both end in getAdConfigFailed on the view (and in no success).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private AdPresenter presenter;
    /** Held here: the presenter keeps its view only weakly. */
    private AdView view;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        Field instance = AdDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BBNetwork.getInstance().setBaseUrl(BuildConfig.BASE_URL);
        view = (AdView) Proxy.newProxyInstance(AdView.class.getClassLoader(), new Class<?>[]{AdView.class},
                (proxy, method, args) -> {
                    // analytics reports (onAdAnalyse) are left out
                    if (method.getName().startsWith("getAdConfig")) calls.add(method.getName() + (args != null && args.length == 1 && args[0] instanceof String ? " " + args[0] : ""));
                    return null;
                });
        presenter = new AdPresenter(app, view);
    }

    @Test
    public void unreachableAdServerFailsTheConfig() throws Exception {
        presenter.getAdConfigByPlaceIds("1,2");
        for (int i = 0; i < 300 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("getAdConfigFailed"));
    }

    @Test
    public void splashWithoutStoredPlaceFails() throws Exception {
        AdParamBean bean = new AdParamBean.Builder().setPlaceId(1).setAdContainerView(new FrameLayout(app)).build();
        presenter.loadSplashAd(bean);
        assertEquals("[getAdConfigFailed 没有闪屏广告数据]", calls.toString());
    }
}
