package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.base.utils.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A switch-to-tab route (/main/main with currentTab) reaches the home screen that stands: the
 * manifest keeps one MainActivity in its task, and its onNewIntent switches the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.main.tab")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainSingleTaskTest {

    @Test
    public void secondHomeRouteSwitchesTheTabOfTheStandingHome() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            ActivityController<Activity> home = HomeStartTest.startHome();
            HomeStartTest.step(2);
            JumpUtil.INSTANCE.routeToMainTab("BabyPlay", "1003", null);
            HomeStartTest.step(1);
            Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(route.getComponent(), 0);
            assertEquals(MainActivity.class.getName(), info.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

            home.newIntent(route);
            HomeStartTest.step(1);
            assertEquals(2, ((ViewPager) home.get().findViewById(R.id.main_viewPager)).getCurrentItem());
            TabLayout tabs = home.get().findViewById(R.id.top_toolbar).findViewById(R.id.main_tab_layout);
            assertEquals(2, tabs.getSelectedTabPosition());
        }
    }
}
