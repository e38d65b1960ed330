package com.ralbetec.jalnoren.android.videoplay;

import static com.ralbetec.jalnoren.android.videoplay.VideoPlayPlaysTest.addAvcDecoder;
import static com.ralbetec.jalnoren.android.videoplay.VideoPlayPlaysTest.openedPage;
import static com.ralbetec.jalnoren.android.videoplay.VideoPlayPlaysTest.source;
import static com.ralbetec.jalnoren.android.videoplay.VideoPlayPlaysTest.step;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/**
 * Cache-while-playing: with the parents' switch on and enough free space, the first episode of
 * album 1 (opened as its card opens it) plays through the local proxy as an MP4, and the proxy's
 * copy of the clip is recorded as the episode's cache; the download panel still opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.core.service.video.cache",
        qualifiers = "w800dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayCachesTest {

    @Test
    public void theEpisodePlaysThroughTheProxyAndItsCacheIsRecorded() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            addAvcDecoder();
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
            SettingHelper.getInstance().setCanCache(true); // as the settings page's cache-while-playing switch
            step(2000);

            JumpUtil.INSTANCE.openVideoSimple("Index-Category-Watch", "Index", "Watch0", "1001-2", 1, "Red Day", "en");
            VideoPlayActivity activity = openedPage(RuntimeEnvironment.getApplication());
            Player player = ((SimpleExoPlayerView) ((ViewGroup) activity.findViewById(R.id.cv_video_child)).getChildAt(0)).getPlayer();
            for (int i = 0; i < 1500 && !(player.isPlaying() && String.valueOf(source(player)).startsWith("http://127.0.0.1:")); i++) {
                step(10);
            }
            assertTrue(source(player), player.isPlaying() && source(player).startsWith("http://127.0.0.1:"));

            VideoCacheBean cache = null;
            for (int i = 0; i < 500 && cache == null; i++) {
                step(20);
                cache = VideoCacheHelper.getInstance().getAllCaches().stream().filter(c -> c.getVideoId() == 101).findFirst().orElse(null);
            }
            assertNotNull(cache);
            assertArrayEquals(Files.readAllBytes(new File(LocalServer.DATA, "files/media/clip-red.mp4").toPath()),
                    Files.readAllBytes(new File(cache.getVideoCachePath()).toPath()));

            // caching does not stop the download panel from opening
            VideoPlayDownloadTest.tap(activity.findViewById(R.id.video_play_iv_download));
            assertTrue(activity.findViewById(R.id.video_play_rv_download).isShown());
        }
    }
}
