package com.ralbetec.jalnoren.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Request parameter rules: per-provider sizes, conversion to native, C2S mode, config mapping and weighted picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdParamRulesTest {

    @Test
    public void sizeSetForTheProviderAndHybridTypeWinsOverTheDefault() {
        AdParam.Splash splash = new AdParam.Splash();
        splash.setWidth(360);
        Map<Pair<AdProviderType, Integer>, Integer> widths = new HashMap<>();
        widths.put(new Pair<>(AdProviderType.JDAPI, 1), 800);
        splash.setWidthMap(widths);

        splash.setAdProviderType(AdProviderType.JDAPI);
        splash.setHybridType(1);
        assertEquals(800, splash.getSpecialWidth());
        splash.setHybridType(0);
        assertEquals(360, splash.getSpecialWidth());
    }

    @Test
    public void nativeCopyKeepsTheParentAndItsOwnMaps() {
        AdParam.Banner banner = new AdParam.Banner();
        banner.setAdUnitId("u1");
        banner.setTimeOut(3000);
        banner.setWidthMap(new HashMap<>());
        AdParam.Native nativeParam = AdBusinessUtils.convertBaseToNative(banner);

        assertSame(banner, nativeParam.getParentParam());
        assertEquals("u1", nativeParam.getAdUnitId());
        assertEquals(3000, nativeParam.getTimeOut());
        assertNotSame(banner.getWidthMap(), nativeParam.getWidthMap());
        assertSame(nativeParam, AdBusinessUtils.convertBaseToNative(nativeParam));
    }

    @Test
    public void clientSideBiddingOnlyForInmobiNativeFormats() {
        assertTrue(AdBusinessUtils.isPriceC2SMode(AdParam.RewardVideo.class, AdProviderType.INMOBI, 0));
        assertFalse(AdBusinessUtils.isPriceC2SMode(AdParam.RewardVideo.class, AdProviderType.INMOBI, 1));
        assertFalse(AdBusinessUtils.isPriceC2SMode(AdParam.Splash.class, AdProviderType.INMOBI, 0));
        assertFalse(AdBusinessUtils.isPriceC2SMode(AdParam.Banner.class, AdProviderType.ADMOB, 0));
    }

    @Test
    public void configIdsMapToProviderAndHybridType() {
        assertEquals(AdProviderType.ADMOB, ConvertUtil.convertAdVertiserIdToAdProviderType(AdProviderType.ADMOB.getIndex()));
        assertEquals(null, ConvertUtil.convertAdVertiserIdToAdProviderType(-5));
        assertEquals(1, ConvertUtil.convertStyleIdToHybridType(AdProviderType.OWN, AdFormat.BANNER, 0));
        assertEquals(0, ConvertUtil.convertStyleIdToHybridType(AdProviderType.OWN, AdFormat.NATIVE, 3));
        assertEquals(1, ConvertUtil.convertStyleIdToHybridType(AdProviderType.ADMOB, AdFormat.INTERSTITIAL, 2));
    }

    @Test
    public void weightedPickNeverChoosesAZeroWeight() {
        AdPlacement.AdUnit zero = new AdPlacement.AdUnit();
        AdPlacement.AdUnit heavy = new AdPlacement.AdUnit();
        heavy.setWeight(5);
        WeightHelper<AdPlacement.AdUnit> helper = new WeightHelper<>();
        for (int i = 0; i < 50; i++) {
            assertSame(heavy, helper.getRandomWithWeight(Arrays.asList(zero, heavy)));
        }
        assertEquals(5, helper.getSum(Arrays.asList(zero, heavy)));
    }
}
