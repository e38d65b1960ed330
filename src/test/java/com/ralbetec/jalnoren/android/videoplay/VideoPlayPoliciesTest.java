package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.SleepVerticalActivity;
import com.ralbetec.jalnoren.android.mytab.timesetting.VideoTimeSettingHandler;
import com.ralbetec.jalnoren.android.videoplay.dialog.VideoPlayDialogManager;
import com.ralbetec.jalnoren.android.videoplay.dialog.WatchTimePolicyInterruptDialog;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The play policies on album 1 as its card opens it: a one-minute watch limit from the parent's
 * time settings runs out while it plays, playback stops and the rest reminder shows; once the
 * parent unlocks it, a night rest that has begun stops playback again and opens the sleep page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.videoplay.dialog")
public class VideoPlayPoliciesTest {

    /** The policies count down on the computation scheduler: on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void watchLimitShowsTheReminderAndNightRestTheSleepPage() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            step(2000);
            new VideoTimeSettingHandler().setLimitMinutes(1);
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
            JumpUtil.INSTANCE.openVideoSimple("Index-Category-Watch", "Index", "Watch0", "1001-2", 1, "Red Day", "en");
            Intent intent = null;
            for (int i = 0; i < 50 && intent == null; i++) { // the route is found on the router's own thread
                step(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
            VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
            for (int i = 0; i < 100 && !VideoPlayActivity.getVideoPlayerWrapper(page).isPlaying(); i++) {
                step(100);
            }
            assertTrue(VideoPlayActivity.getVideoPlayerWrapper(page).isPlaying());

            playOnUntil(() -> VideoPlayDialogManager.Companion.isWatchTimeDialogShowing(page));
            assertFalse(VideoPlayActivity.getVideoPlayerWrapper(page).isPlaying());

            // The night rest begins now; the parent's unlock of the reminder plays on into it.
            SettingHelper.getInstance().setCanSleepNight(true);
            SettingHelper.getInstance().setSleepNightSleepTime(DateFormat.format("HH:mm", System.currentTimeMillis()).toString());
            SettingHelper.getInstance().setSleepNightRiseTime("00:00");
            ((WatchTimePolicyInterruptDialog) page.getSupportFragmentManager().findFragmentByTag(
                    WatchTimePolicyInterruptDialog.class.getSimpleName())).getInterrupt().onPolicyDialogConfirm();
            playOnUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
            assertFalse(VideoPlayActivity.getVideoPlayerWrapper(page).isPlaying());
            Intent sleep = shadowOf(page).getNextStartedActivity();
            assertEquals(SleepVerticalActivity.class.getName(), sleep.getComponent().getClassName());
            assertEquals(1, sleep.getIntExtra("sleep_time", 0));
        }
    }

    /**
     * The clips are a second long and the page plays one after another: the policies' clock moves
     * a second at a time while they play on, until the check holds.
     */
    private void playOnUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            step(40);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void step(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
