package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.videoplay.dialog.VideoPlayDialogManager;
import com.ralbetec.jalnoren.android.videoplay.dialog.WatchTimePolicyInterruptDialog;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.network.BBNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The watch-time policy's interrupt puts the rest reminder over the player: its back button leaves
 * the page, a parent unlock clears the watch timer and stays, and any other policy answer takes the
 * reminder away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayRestPolicyTest {

    private VideoPlayActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();
        BBNetwork.getInstance().setBaseUrl("https://video.test/");
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("topic_id", 12);
        activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private WatchTimePolicyInterruptDialog interruptForRest() {
        activity.policyInterrupt(VideoPlayActivity.VIDEO_POLICY_WATCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoPlayDialogManager.Companion.isWatchTimeDialogShowing(activity));
        return (WatchTimePolicyInterruptDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(WatchTimePolicyInterruptDialog.class.getSimpleName());
    }

    @Test
    public void backOnTheRestReminderLeavesThePage() {
        interruptForRest().getInterrupt().onPolicyDialogDismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void parentUnlockClearsTheWatchTimerAndStays() {
        SettingHelper.getInstance().setWatchTimer(25);
        interruptForRest().getInterrupt().onPolicyDialogConfirm();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, SettingHelper.getInstance().getWatchTimer());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anotherPolicyAnswerTakesTheReminderAway() {
        interruptForRest();
        // The watch-time policy answers -1 when watching may go on.
        activity.policyInterrupt(-1);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(VideoPlayDialogManager.Companion.isWatchTimeDialogShowing(activity));
        assertFalse(activity.isFinishing());
    }
}
