package com.ralbetec.jalnoren.core.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings come back from the old video-setting record, or fall back to the defaults when there is none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingHelperTest {

    @Test
    public void restoreTakesTheOldRecordOrFallsBackToDefaults() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        SettingHelper helper = SettingHelper.getInstance();
        final int[] notified = new int[1];

        // No old record: defaults, version 1.
        helper.setCanCache(false);
        helper.setSleepNightSleepTime("20:00");
        helper.restoreFromVideoSetting();
        assertTrue(helper.isCanCache());
        assertEquals("23:00", helper.getSleepNightSleepTime());
        assertEquals("05:00", helper.getSleepNightRiseTime());
        assertEquals("13:00", helper.getSleepDaySleepTime());
        assertEquals(30 * 60 * 1000, helper.getWatchTime());
        assertEquals(0, helper.getWatchTimer());
        assertFalse(helper.isCanPlayOn4G());
        helper.notifyUpdate(version -> notified[0] = version);
        assertEquals(1, notified[0]);

        // An old record is copied over; its 4G-download flag only marks the settings dirty.
        VideoSettingBean old = new VideoSettingBean();
        old.setCanCache(false);
        old.setCanSleepNight(true);
        old.setSleepNightSleepTime("21:30");
        old.setSleepNightRiseTime("06:30");
        old.setWatchTime(600000);
        old.setWatchTimer(1200);
        old.setCan4G(false);
        old.setCan4GForPlay(true);
        old.setCan4GForDownload(true);
        old.save();
        helper.restoreFromVideoSetting();
        assertFalse(helper.isCanCache());
        assertTrue(helper.isCanSleepNight());
        assertEquals("21:30", helper.getSleepNightSleepTime());
        assertEquals("06:30", helper.getSleepNightRiseTime());
        assertEquals(600000, helper.getWatchTime());
        assertEquals(1200, helper.getWatchTimer());
        assertFalse(helper.isCan4G());
        assertTrue(helper.isCanPlayOn4G());
        assertTrue(helper.isDirty());
        assertFalse(helper.isCanDownloadWholeAppOn4G());
    }
}
