package com.ralbetec.jalnoren.android.mytab.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.SleepActivity;
import com.ralbetec.jalnoren.core.service.common.CueToneBean;
import com.ralbetec.jalnoren.core.service.common.CueToneManager;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rest times: the screen shows what is stored, times can't be picked while a section is off, and turning it on stores it and lets the sleep cues play again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepActivityTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedTimesShowAndTurningASectionOnStoresItAndClearsThePlayedCues() {
        SettingHelper settings = SettingHelper.getInstance();
        settings.setCanSleepNight(false);
        settings.setSleepNightSleepTime("24:00");
        settings.setSleepNightRiseTime("07:00");
        CueToneBean played = CueToneManager.getCueToneBean();
        played.setPlayedSleepNight(true);
        played.setPlayedSleepDay(true);
        assertTrue(played.save());

        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class).setup().get();
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.setting_tv_sleep_night_sleep)).getText().toString());
        assertEquals("07:00", ((TextView) activity.findViewById(R.id.setting_tv_sleep_night_rise)).getText().toString());

        activity.findViewById(R.id.setting_rl_sleep_night_sleep).performClick();
        assertEquals(activity.getString(R.string.my_tab_rest_switch_tips), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.setting_sv_sleep_night).performClick();
        assertTrue(settings.isCanSleepNight());
        CueToneBean cues = CueToneManager.getCueToneBean();
        assertFalse(cues.isPlayedSleepNight());
        assertFalse(cues.isPlayedSleepDay());
    }
}
