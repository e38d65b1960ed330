package com.ralbetec.jalnoren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.ralbetec.android.spavatars.library.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The launcher starts MainApplication and LaunchActivity; the start goes through
 * SplashActivity (which plays its placeholder clip to the end) to MainActivity, which shows the four
 * local columns as tabs while no column config has come. Skipped while a start-path class is not
 * in the build (AppStartRun prints where the start stops).
 */
@RunWith(AppStartTest.Runner.class)
@Config(shadows = ShadowMMKV.class)
public class AppStartTest {

    /** Uses the manifest's application once MainApplication is in the build. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(AppStartRun.exists(AppStartRun.APPLICATION) ? testClass : WithoutMainApplication.class);
        }
    }

    @Config(application = Application.class)
    public static class WithoutMainApplication extends AppStartTest {
    }

    @Test
    public void launcherStartReachesMainActivityWithItsTabs() throws Exception {
        assumeTrue(AppStartRun.exists(AppStartRun.APPLICATION) && AppStartRun.exists(AppStartRun.LAUNCH)
                && AppStartRun.exists(AppStartRun.MAIN));
        Application app = RuntimeEnvironment.getApplication();
        AppStartRun.playableSplashClip();
        Activity current = AppStartRun.startHome(AppStartRun.launcher());
        assertEquals(AppStartRun.MAIN, current.getClass().getName());
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = current.findViewById(id(app, "main_tab_layout", "id"));
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"main_tab_default_see", "main_tab_default_video", "main_tab_default_play", "main_tab_default_offline"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(id(app, "main_tab_title", "id"));
            assertEquals(app.getString(id(app, titles[i], "string")), title.getText().toString());
        }
        ViewPager pager = current.findViewById(id(app, "main_viewPager", "id"));
        assertEquals(4, pager.getAdapter().getCount());
    }

    private static int id(Application app, String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
