package com.ralbetec.jalnoren.android.mytab.maintab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.MyTabFragment;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.growth.GrowthReportActivity;
import com.ralbetec.jalnoren.network.BBNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tap on the mine tab's growth report entry opens the report page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTabEntriesTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        BBNetwork.getInstance().setBaseUrl("https://report.example/");
    }

    @Test
    public void tappingTheGrowthReportEntryOpensTheReport() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyTabFragment fragment = new MyTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.my_tab_rl_baby_report).performClick();

        assertEquals(GrowthReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
