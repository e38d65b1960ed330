package com.ralbetec.jalnoren.ad.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Own-ad frequency caps per placement and material. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnAdLimitManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final OwnAdLimitManager manager = OwnAdLimitManager.getInstance();

    private static AdPlacement.AdUnit.AdOwnData data(int adID, int views, int dayViews, int clicks) {
        AdPlacement.AdUnit.AdOwnData data = new AdPlacement.AdUnit.AdOwnData();
        data.adID = adID;
        data.materialType = 1;
        data.deviceViewCount = views;
        data.deviceDayViewCount = dayViews;
        data.deviceClickCount = clicks;
        return data;
    }

    @Test
    public void capsCountPerPlacementAndZeroMeansNoCap() {
        manager.saveOwnAdShow(context, "31", 7);
        manager.saveOwnAdShow(context, "31", 7);
        manager.saveOwnAdClick(context, "31", 7);

        assertTrue(manager.isOwnAdShowInLimit(context, "31", 7, 2));
        assertFalse(manager.isOwnAdShowInLimit(context, "31", 7, 3));
        assertTrue(manager.isOwnAdShowDailyInLimit(context, "31", 7, 2));
        assertTrue(manager.isOwnAdClickInLimit(context, "31", 7, 1));
        assertFalse(manager.isOwnAdShowInLimit(context, "31", 7, 0));
        // Another placement keeps its own counts.
        assertFalse(manager.isOwnAdShowInLimit(context, "32", 7, 1));
    }

    @Test
    public void unitIsCappedOnlyWhenEveryMaterialIsCapped() {
        AdPlacement.AdUnit unit = new AdPlacement.AdUnit();
        unit.setPlacementId("41");
        unit.setAdOwnDataList(Arrays.asList(data(1, 1, 0, 0), data(2, 1, 0, 0)));
        manager.saveOwnAdShow(context, "41", 1);
        assertFalse(manager.isOwnAdInShowLimit(context, "req", unit));

        manager.saveOwnAdShow(context, "41", 2);
        assertTrue(manager.isOwnAdInShowLimit(context, "req", unit));
        assertFalse(manager.isOwnAdInClickLimit(context, "req", unit));
    }
}
