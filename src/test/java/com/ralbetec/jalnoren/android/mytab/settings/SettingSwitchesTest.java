package com.ralbetec.jalnoren.android.mytab.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.jalnoren.android.mytab.MyTabSettingFragment;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tap on a settings switch stores the new value, and the page shows the stored values again on resume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingSwitchesTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tappingTheSoundAndMobileDownloadSwitchesStoresThem() {
        SettingHelper.getInstance().setCanVoice(true);
        SettingHelper.getInstance().setCanDownloadWholeAppOn4G(true);
        SettingHelper.getInstance().setDirty(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTabSettingFragment fragment = MyTabSettingFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SwitchView sound = fragment.getView().findViewById(R.id.my_tab_setting_sv_voice);
        assertTrue(sound.isOpened());
        sound.performClick();
        fragment.getView().findViewById(R.id.my_tab_setting_sv_4g_download).performClick();

        assertFalse(sound.isOpened());
        assertFalse(SettingHelper.getInstance().isCanVoice());
        assertFalse(SettingHelper.getInstance().isCanDownloadWholeAppOn4G());
        assertFalse(SettingHelper.getInstance().isDirty());
    }

    @Test
    public void theDistanceSwitchShowsTheStoredReminderStateAndATapTurnsTheReminderOff() {
        DistanceSwitchManager.getInstance().setDistanceOpen(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTabSettingFragment fragment = MyTabSettingFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        SwitchView distance = fragment.getView().findViewById(R.id.my_tab_setting_sv_distance);
        assertTrue(distance.isOpened());
        distance.performClick();

        assertFalse(DistanceSwitchManager.getInstance().isDistanceOpen());
    }
}
