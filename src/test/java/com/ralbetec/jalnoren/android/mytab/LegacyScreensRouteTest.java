package com.ralbetec.jalnoren.android.mytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.cache.DiskCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.mytab.buy.MyBuyActivity;
import com.ralbetec.jalnoren.android.mytab.growth.GrowthReportActivity;
import com.ralbetec.jalnoren.android.mytab.videorecord.VideoRecordActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older "my" screens open from their routes (the cache page, which no route names, from its
 * class) and show their content: a view of each page's own stands on screen (the cache page's row
 * once something is cached).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.mytab.legacy")
public class LegacyScreensRouteTest {

    @Test
    public void eachScreenOpensFromItsRouteAndShowsItsContent() throws Exception {
        Object[][] screens = {
                {"/mytab/feedback", FeedbackActivity.class, R.id.my_tab_et_content},
                {"/mytab/about_us", MyTabAboutUsActivity.class, R.id.my_tab_rl_comment},
                {"/mytab/sleep", SleepActivity.class, R.id.setting_rl_sleep_night_sleep},
                {"/mytab/time", TimeControlActivity.class, R.id.setting_rl_video},
                {"/mytab/buy", MyBuyActivity.class, R.id.my_tab_vp_buy},
                {"/mytab/growth", GrowthReportActivity.class, R.id.cl_no_login},
                {"/mytab/record", VideoRecordActivity.class, R.id.my_tab_record_vp_video_audio},
                {null, ClearCacheActivity.class, R.id.my_tab_rl_clear_cache},
        };
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        assertTrue(images.mkdirs());
        Files.write(new File(images, "cover").toPath(), new byte[1024 * 1024]); // an image cached by Glide
        try (LocalServer server = LocalServer.start()) {
            for (Object[] screen : screens) {
                Intent intent = screen[0] == null
                        ? new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[1])
                        : route((String) screen[0]);
                assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
                Activity page = open(intent);
                assertFalse(page.isFinishing());
                assertTrue(screen[1] + " shows its content", page.findViewById((Integer) screen[2]).isShown());
            }
        }
    }

    /** The intent that the route starts, once the app's start has handed ARouter its tables. */
    public static Intent route(String path) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent next = null;
        for (int step = 0; step < 100 && next == null; step++) {
            try {
                if (step % 10 == 0) {
                    ARouter.getInstance().build(path).navigation(host);
                }
            } catch (RuntimeException startNotDone) {
                // ARouter is not set up until the start's task has run
            }
            Thread.sleep(50);
            idle(100);
            next = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(path, next);
        return next;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        T page = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle(500);
        return page;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
