package com.ralbetec.jalnoren.android.mytab.timesetting;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.MyTabSettingUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Parent-centre watch-time limit: stored in milliseconds, shown in 5-minute steps, 0 means no limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeLimitRulesTest {

    @Test
    public void videoLimitIsStoredInMillisecondsAndRestartsTheWatchTimer() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        SettingHelper settings = SettingHelper.getInstance();
        settings.setWatchTimer(1200);
        VideoTimeSettingHandler handler = new VideoTimeSettingHandler();

        handler.setLimitMinutes(30);
        assertEquals(30 * 60 * 1000, settings.getWatchTime());
        assertEquals(0, settings.getWatchTimer());
        assertEquals(6, handler.getLimitSteps());

        handler.setLimitMinutes(0);
        assertEquals(0, settings.getWatchTime());
        assertEquals(0, handler.getLimitSteps());
    }

    @Test
    public void zeroMinutesReadsAsNoLimit() {
        assertEquals("无限制", MyTabSettingUtil.INSTANCE.formatMinutes(0, false));
        assertEquals("45分钟", MyTabSettingUtil.INSTANCE.formatMinutes(45, false));
        assertEquals("无限制", MyTabSettingUtil.INSTANCE.formatLimitValue(0, false));
        assertEquals("15", MyTabSettingUtil.INSTANCE.formatLimitValue(15, false));
    }
}
