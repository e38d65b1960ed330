package com.ralbetec.jalnoren.firebase.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.AppStartRun;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.launch.LaunchActivity;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * A push message with an album url posts a notification; its tap starts the launcher
 * screen with the url and title, and the home screen then opens the player on that album (album 1
 * of the local server, its first video). The Firebase service is reached by its path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.firebase.push")
public class FCMServiceTest {

    private static final String URL = "http://push-api.example/push?songviewcode=songAlbum&id=1&mediaid=101&PushPlanID=7";

    @Test
    public void anAlbumPushIsPostedAndItsTapOpensTheAlbum() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                    .putExtra("url", URL).putExtra("title", "Red Day").putExtra("content", "New videos");
            Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);

            List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("Red Day", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
            posted.get(0).contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(URL, tap.getStringExtra("url"));
            assertEquals("Red Day", tap.getStringExtra("title"));

            Activity current = AppStartRun.startHome(tap);
            assertTrue(current instanceof MainActivity);
            Intent player = null;
            for (int step = 0; step < 100 && player == null; step++) { // the route is found on the router's own thread
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    player = next.getComponent() != null && VideoPlayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : player;
                }
            }
            assertEquals(1, player.getIntExtra("topic_id", -1));
            assertEquals(101, player.getIntExtra("video_id", -1));
            assertTrue(ARouter.getInstance().build("/module_firebase/service").navigation() instanceof IFirebaseService);
        }
    }
}
