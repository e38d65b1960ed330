package com.ralbetec.android.ad.ui.library.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The banner's settings as the ad server's banner config gives them: the close button per banner
 * style and its size, and the refresh time with its fallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerConfigTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    private static BannerConfig banner(String configValue, int refreshMs) {
        AdPlacement placement = new AdPlacement();
        placement.setFormat(AdFormat.BANNER);
        placement.setConfigValue(configValue);
        placement.setAutoRefreshIntervalMs(refreshMs);
        return new BannerConfig(new BPlacementConfig(placement), null);
    }

    @Test
    public void closeButtonFollowsTheBannerStyleAndShowsWhenNotSent() {
        BannerConfig hideForNative = banner("{\"closeButtonSize\":2,\"isShowCloseButtonForNative\":0,\"closeActionVip\":1}", 0);
        assertFalse(hideForNative.isShowCloseBtn(2));
        assertFalse(hideForNative.isShowCloseBtn(4));
        assertTrue(hideForNative.isShowCloseBtn(1));
        assertTrue(hideForNative.isShowCloseBtn(3));
        assertEquals(2, hideForNative.getCloseButtonSize());
        assertEquals(1, hideForNative.getCloseActionType());

        BannerConfig hideForNormal = banner("{\"isShowCloseButtonForNormal\":0}", 0);
        assertTrue(hideForNormal.isShowCloseBtn(2));
        assertFalse(hideForNormal.isShowCloseBtn(5));
        assertEquals(0, hideForNormal.getCloseButtonSize());

        BannerConfig noConfig = new BannerConfig(null, null);
        assertTrue(noConfig.isShowCloseBtn(2));
        assertTrue(noConfig.isShowCloseBtn(1));
        assertEquals(0, noConfig.getCloseActionType());
    }

    @Test
    public void refreshTimeFallsBackToThirtySecondsWhenNotPositive() {
        assertEquals(30_000L, banner("{}", 0).getBannerRefreshTime());
        assertEquals(45_000L, banner("{}", 45_000).getBannerRefreshTime());
        assertEquals(1_500L, new BannerConfig(null, null).getBannerShowDelayTime());
    }
}
