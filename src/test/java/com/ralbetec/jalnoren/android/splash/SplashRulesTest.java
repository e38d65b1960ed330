package com.ralbetec.jalnoren.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start's decisions: the launcher opens the splash after its delay as task root; a cold splash
 * plays its clip to the end, then goes on to the home screen, as it does when the clip cannot play;
 * a warm return within three minutes of leaving
 * only closes the splash. Skipped while a start-path class is not in the build.
 */
@RunWith(SplashRulesTest.Runner.class)
@Config(shadows = ShadowMMKV.class)
public class SplashRulesTest {

    static final String SPLASH = "com.ralbetec.jalnoren.android.splash.SplashActivity";

    /** Uses the manifest's application once MainApplication is in the build. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(AppStartRun.exists(AppStartRun.APPLICATION) ? testClass : WithoutMainApplication.class);
        }
    }

    @Config(application = Application.class)
    public static class WithoutMainApplication extends SplashRulesTest {
    }

    @Before
    public void startPathBuilt() {
        assumeTrue(AppStartRun.exists(AppStartRun.APPLICATION) && AppStartRun.exists(AppStartRun.LAUNCH)
                && AppStartRun.exists(SPLASH) && AppStartRun.exists(AppStartRun.MAIN));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String className, Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(className), intent).setup().get();
    }

    /** The splash opens its video from the app scope's worker threads, then goes on on the main looper. */
    private static Intent awaitNextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int step = 0; step < 100 && next == null; step++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launcherOpensTheSplashAfterItsDelayAsTaskRoot() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launch = start(AppStartRun.LAUNCH, launcher);
        // A first start asks the privacy prompt first; the delay runs from the agreement.
        shadowOf(Looper.getMainLooper()).idle();
        for (int step = 0; step < 10 && AppStartRun.agreePrivacy(launch); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertNull(shadowOf(launch).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(SPLASH, next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_task_root", false));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void coldSplashPlaysItsClipToTheEndThenGoesToTheHomeScreen() throws Exception {
        AppStartRun.playableSplashClip();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity splash = start(SPLASH, new Intent().putExtra("is_task_root", true));
        AppStartRun.createSurfaces(splash.getWindow().getDecorView());

        Intent next = awaitNextStarted(splash);
        assertEquals(AppStartRun.MAIN, next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_hot_start", true));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
    }

    /**
     * Robolectric's player is not told of the clip here, so it cannot play it. Without the
     * task-root extra the splash runs as a first launch, and home hears of a cold start.
     */
    @Test
    public void coldSplashWhoseClipCannotPlayGoesToTheHomeScreen() throws Exception {
        Activity splash = start(SPLASH, new Intent());
        AppStartRun.createSurfaces(splash.getWindow().getDecorView());

        Intent next = awaitNextStarted(splash);
        assertEquals(AppStartRun.MAIN, next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_hot_start", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void warmReturnWithinThreeMinutesOnlyClosesTheSplash() throws Exception {
        SettingProvider.setSettingProviderBeanByOutTime(RuntimeEnvironment.getApplication());
        Activity splash = start(SPLASH, new Intent().putExtra("is_task_root", false));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
