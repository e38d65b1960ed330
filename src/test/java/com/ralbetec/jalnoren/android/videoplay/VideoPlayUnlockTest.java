package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.base.utils.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The locked player (album 1 playing, locked from its small screen): a tap on the screen shows the
 * hold-to-unlock icon; a short press on it leaves the screen locked, a press held for the icon's
 * movie (20 frames at 20 fps: 1 s) unlocks it and the episodes show again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.videoplay",
        qualifiers = "w800dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayUnlockTest {

    @Test
    public void aShortPressStaysLockedAndAHoldForTheMovieUnlocks() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            VideoPlayPlaysTest.addAvcDecoder();
            VideoPlayPlaysTest.step(2000);
            JumpUtil.INSTANCE.openVideoSimple("Index-album-Area0", "Index", "Area0", "1", 1, "Red Day", "en");
            VideoPlayActivity activity = VideoPlayPlaysTest.openedPage(app);
            for (int i = 0; i < 500 && !VideoPlayActivity.getVideoPlayerWrapper(activity).isPlaying(); i++) {
                VideoPlayPlaysTest.step(10);
            }
            View player = ((ViewGroup) activity.findViewById(R.id.cv_video_child)).getChildAt(0);
            View list = activity.findViewById(R.id.video_rv_video_list);
            View unlock = activity.findViewById(R.id.video_play_long_unlock);

            // the small screen's lock button, then a tap on the locked screen shows the unlock icon
            player.performClick();
            VideoPlayPlaysTest.step(600);
            activity.findViewById(R.id.video_play_iv_lock).performClick();
            VideoPlayPlaysTest.step(600);
            // one task at a time until the icon shows: an idle would run its 1.6 s breathing to the
            // end, past the 2 s that the icon stays up; a tap that the icon's own timer outran is
            // tapped again
            View icon = unlock.findViewById(R.id.iv_unlock_anim);
            for (int tap = 0; tap < 3 && !(unlock.isShown() && icon.getWidth() > 0); tap++) {
                Thread.sleep(250);
                player.performClick();
                for (int i = 0; i < 1000 && !(unlock.isShown() && icon.getWidth() > 0); i++) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            assertTrue(unlock.isShown() && !list.isShown());

            press(icon, 300);
            VideoPlayPlaysTest.step(1500);
            assertTrue(unlock.isShown() && !list.isShown());

            press(icon, 1100);
            VideoPlayPlaysTest.step(600);
            assertTrue(list.isShown() && !unlock.isShown());
        }
    }

    /** A finger on the view's centre for the given time of the main looper's clock. */
    private static void press(View view, long millis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }
}
