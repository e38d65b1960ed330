package com.ralbetec.android.ad.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.bean.AdUIConfig;
import com.ralbetec.android.ad.ui.library.exitscreen.ExitScreenProvider;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IFetchAdConfig;
import com.ralbetec.android.ad.ui.library.utils.AdSettingUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad config and the placement rules. The ad server cannot be reached here, so a fetch
 * gets the built-in config, which has no splash placement; a placement is served only with a
 * config that has ad sources and once a new user has used the app for its minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BbAdShowManagerTest {

    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        Field instance = AdDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BbAdShowManager.getInstance().initAD(new AdUIConfig.Builder(app)
                .setOaidCallBack(quiet(AdConfig.IOaidCallBack.class))
                .setDeviceCallback(quiet(AdConfig.DeviceCallBack.class))
                .setApiClickCallBack(quiet(AdConfig.IApiClickCallBack.class))
                .setWeMediaCallBack(quiet(AdConfig.WeMediaCallBack.class))
                .setUserVipDataListener(quiet(AdConfig.IUserVipDataListener.class))
                .setAdInitFinishCallback(() -> events.add("init"))
                .build());
        BbAdShowManager.getInstance().getCurrentPlacementMap().clear();
    }

    /** The app's callbacks, answering no to everything (no device data, no member). */
    @SuppressWarnings("unchecked")
    private static <T> T quiet(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
    }

    private static BPlacementConfig config(boolean withSources, int activatedMinutes) {
        BPlacementConfig config = new BPlacementConfig(new AdPlacement());
        config.isEmptyAdSource = !withSources;
        config.showAdAfteractivatedMinite = activatedMinutes;
        return config;
    }

    @Test
    public void builtInConfigHasNoSplashPlacementSoTheSplashRequestFails() throws Exception {
        BbAdShowManager.getInstance().fetchADConfig(app, new IFetchAdConfig() {
            @Override
            public void getAdConfigSuccess() {
                events.add("success");
            }

            @Override
            public void getAdConfigFailed(String error) {
                events.add("failed");
            }
        });
        for (int i = 0; i < 600 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[init, success]", events.toString());
        assertTrue(BbAdShowManager.getInstance().adConfigExist());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BbAdShowManager.getInstance().requestSplashAd(activity, 1080, 1920, new IAdLoadStatus() {
            @Override
            public void onLoadSuccess(int placeId, BAdInfo info) {
                events.add("loaded");
            }

            @Override
            public void onLoadFail(int placeId, String errorReason, String msg, String adPlatform, String placementId) {
                events.add("fail " + placeId + " " + errorReason);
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
        });
        assertEquals("fail 1 -1", events.get(2));
    }

    /** The store writes in the background; waits until the seconds are in. */
    private void addUseTime(int seconds) throws InterruptedException {
        AdSettingBean before = AdSettingUtil.getAdSettingBean(app);
        int expected = (before == null ? 0 : before.getCurrentTotalTime()) + seconds;
        AdSettingUtil.setCurrentTotalTime(app, seconds);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AdSettingBean bean = AdSettingUtil.getAdSettingBean(app);
            if (bean != null && bean.getCurrentTotalTime() == expected) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("use time not stored");
    }

    @Test
    public void placementNeedsAdSourcesAndTheNewUserMinutes() throws Exception {
        Map<Integer, BPlacementConfig> placements = BbAdShowManager.getInstance().getCurrentPlacementMap();
        assertFalse(BbAdShowManager.getInstance().isADCanLoad(21));

        placements.put(21, config(false, 0));
        placements.put(27, config(true, 5));
        assertFalse(BbAdShowManager.getInstance().isADCanLoad(21));
        assertFalse(BbAdShowManager.getInstance().isADCanLoad(99));

        addUseTime(250);
        assertFalse(BbAdShowManager.getInstance().isADCanLoad(27));
        addUseTime(310);
        assertTrue(BbAdShowManager.getInstance().isADCanLoad(27));
    }

    @Test
    public void exitWithTheApplicationContextDestroysTheAds() {
        BbAdShowManager.getInstance().getCurrentPlacementMap().put(21, config(true, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BbAdShowManager.getInstance().requestInsertScreenAd(activity);
        BbAdShowManager.getInstance().exitAppAndDestroyAD(app);
    }

    /** An exit-screen callback that writes its events down under a name. */
    private IExitScreenStatusCallback exitCallback(String name) {
        return new IExitScreenStatusCallback() {
            @Override
            public void onShow(BAdInfo adInfo) {
                events.add(name + " show");
            }

            @Override
            public void onClick() {
                events.add(name + " click");
            }

            @Override
            public void onClose() {
                events.add(name + " close");
            }

            @Override
            public void onFail() {
                events.add(name + " fail");
            }

            @Override
            public void onExit() {
                events.add(name + " exit");
            }
        };
    }

    @Test
    public void exitScreenEventsGoToTheCallbackOfTheLatestShow() throws Exception {
        BbAdShowManager.getInstance().getCurrentPlacementMap().put(2, config(true, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ExitScreenProvider provider = new ExitScreenProvider();
        provider.requestAD(activity, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The ad server has no exit-screen ad here: the provider's listener moves to an ad that
        // holds one, as a load would leave it.
        Field adField = BaseADProvider.class.getDeclaredField("ad");
        adField.setAccessible(true);
        Field listenerField = BNative.class.getDeclaredField("mListener");
        listenerField.setAccessible(true);
        BNativeListener listener = (BNativeListener) listenerField.get(adField.get(provider));
        adField.set(provider, new BNative() {
            @Override
            public BAdInfo getAvailableBAdInfo() {
                return new BAdInfo(null);
            }

            @Override
            public boolean show(Activity activity, ViewGroup parent, AdNativeBean adNativeBean) {
                return true;
            }
        });
        events.clear();

        // The user closes the first ad with its own button, so closeAd is not called.
        assertTrue(provider.showAd(activity, null, exitCallback("first")));
        listener.onClose(null);
        assertTrue(provider.showAd(activity, null, exitCallback("second")));
        listener.onClick(null);
        listener.onClose(null);
        assertEquals("[first close, second click, second close]", events.toString());
    }
}
