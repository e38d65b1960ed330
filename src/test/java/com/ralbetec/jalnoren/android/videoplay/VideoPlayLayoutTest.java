package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.base.utils.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The player page as an album card opens it (album 1 of the local server, landscape): none of its
 * failure, loading, buffering, subscription, list-error, lock or download panels shows when it
 * opens, and a tap on the player shows the album's name and its episodes inside the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w800dp-h360dp-land")
// a sandbox of its own: the network client and ARouter are singletons that other tests fill
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayLayoutTest {

    private static void step(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void assertInside(View view, Rect screen) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(bounds + " in " + screen, screen.contains(bounds) && !bounds.isEmpty());
    }

    @Test
    public void opensWithoutItsPanelsAndATapShowsTheAlbumAndItsEpisodes() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            BBModuleManager.init(app);
            new InitNetWorkAnchorTask().run();
            new InitArouterAnchorTask(app).run();
            // ARouter keeps its first init for the whole JVM: point it at this test's application.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);

            // as VideoAlbumBean's click opens it
            JumpUtil.INSTANCE.openVideoSimple("Index-album-Area0", "Index", "Area0", "1", 1, "Red Day", "en");
            Intent intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                Thread.sleep(intent == null ? 100 : 0);
            }
            assertNotNull(intent);
            ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent);
            VideoPlayActivity activity = controller.create().get();
            for (int id : new int[]{R.id.llVideoPlayFailedParent, R.id.video_ll_video_player_loading,
                    R.id.video_ll_video_player_buffering, R.id.video_play_intercept, R.id.video_list_error,
                    R.id.video_play_long_unlock, R.id.video_play_download_widget}) {
                assertEquals(activity.getResources().getResourceEntryName(id), View.GONE, activity.findViewById(id).getVisibility());
            }

            controller.start().resume().visible();
            RecyclerView list = activity.findViewById(R.id.video_rv_video_list);
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
                step(1);
            }
            assertEquals(2, list.getAdapter().getItemCount());
            assertFalse(activity.isShowFailed());

            Thread.sleep(250);
            ((ViewGroup) activity.findViewById(R.id.cv_video_child)).getChildAt(0).performClick();
            step(10);
            View window = activity.getWindow().getDecorView();
            Rect screen = new Rect(0, 0, window.getWidth(), window.getHeight());
            TextView album = activity.findViewById(R.id.video_tv_video_player_album);
            assertTrue(album.isShown());
            assertEquals("Red Day", album.getText().toString());
            assertInside(album, screen);
            assertTrue(list.isShown());
            assertEquals(2, list.getChildCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                assertInside(list.getChildAt(i), screen);
            }
            assertInside(activity.findViewById(R.id.video_iv_video_player_back), screen);
        }
    }
}
