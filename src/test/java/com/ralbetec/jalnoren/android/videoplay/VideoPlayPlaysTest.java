package com.ralbetec.jalnoren.android.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.mvp.AppConfigHelper;
import com.ralbetec.jalnoren.base.framework.ext.BeanExtKt;
import com.ralbetec.jalnoren.base.utils.AppIpcHelper;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * With the config's membership on and no member signed in, the player page of a charged
 * album (album 4 of the local server, priced in its data) shows the subscribe prompt and plays
 * nothing; the player page as an album card opens it (album 1, free) asks the server for the
 * album's list, plays its first episode from the served clip, and a tap on the second
 * episode plays that one from the file that the app's cache recorded for it; opened by the cache
 * page with its list, the page plays the episode tapped there from its file under the cache page's
 * title. Robolectric has no codecs: an H.264 decoder is registered with its MediaCodec shadows, so
 * the clip's video track is selected and decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.android.videoplay",
        qualifiers = "w800dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayPlaysTest {

    @Test
    public void playsEpisodesAsTheAlbumCardAndTheCachePageOpenIt() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            addAvcDecoder();
            step(2000);
            File file = cacheEpisode(102, 2, "clip-green.mp4");
            AppConfigHelper.getInstance().request(null);
            for (int i = 0; i < 100 && !AppIpcHelper.isVipFeatureOn(); i++) {
                step(20);
            }

            JumpUtil.INSTANCE.openVideoSimple("Index-Category-Watch", "Index", "Watch0", "1001-2", 4, "Gold Stars", "en");
            VideoPlayActivity charged = openedPage(app);
            View prompt = charged.findViewById(R.id.video_play_intercept);
            for (int i = 0; i < 300 && !prompt.isShown(); i++) {
                step(10);
            }
            assertTrue(prompt.isShown());
            assertFalse(VideoPlayActivity.getVideoPlayerWrapper(charged).isPlaying());
            charged.finish();

            JumpUtil.INSTANCE.openVideoSimple("Index-Category-Watch", "Index", "Watch0", "1001-2", 1, "Red Day", "en");
            VideoPlayActivity activity = openedPage(app);
            awaitPlaying(activity, "https://cdn.example/files/media/clip-red.mp4");
            RecyclerView list = activity.findViewById(R.id.video_rv_video_list);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(101, VideoPlayActivity.getCurrentVideoDetail(activity).getID());

            // A tap on the player shows the episodes (the small player), a tap on one plays it.
            // (Robolectric runs the small player's animation to its end at once: the clock moves on
            // by about 0.6 s of the clip's second.)
            ((ViewGroup) activity.findViewById(R.id.cv_video_child)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(list.isShown());
            assertEquals(101, VideoPlayActivity.getCurrentVideoDetail(activity).getID());
            Thread.sleep(600);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(102, VideoPlayActivity.getCurrentVideoDetail(activity).getID());
            awaitPlaying(activity, Uri.fromFile(file).toString());

            // The cache page (CacheVideoFragment) hands over its cached episodes, newest first, with
            // the tapped one's position and its page code: that one plays from its file.
            activity.finish();
            cacheEpisode(101, 1, "clip-red.mp4");
            List<VideoDetailBean> cached = new ArrayList<>();
            for (VideoCacheBean bean : VideoCacheHelper.getInstance().getAllCaches()) {
                cached.add(BeanExtKt.cacheBeanToDetail(bean));
            }
            assertEquals(102, cached.get(1).getID());
            JumpUtil.INSTANCE.openVideoByList("", "自动缓存页", null, 1, null, cached, 257);
            VideoPlayActivity fromCache = openedPage(app);
            awaitPlaying(fromCache, Uri.fromFile(file).toString());
            assertEquals(app.getString(R.string.video_tag_cache),
                    ((TextView) fromCache.findViewById(R.id.video_tv_video_player_album)).getText().toString());
        }
    }

    /** A cached episode of album 1, recorded as the page records a finished cache (saveVideoCacheRecord). */
    private static File cacheEpisode(int videoId, int no, String clip) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video/" + videoId + ".mp4");
        file.getParentFile().mkdirs();
        Files.copy(new File(LocalServer.DATA, "files/media/" + clip).toPath(), file.toPath());
        VideoCacheBean cache = new VideoCacheBean();
        cache.setAlbumId(1);
        cache.setVideoId(videoId);
        cache.setNo(no);
        cache.setVideoDefinition("360");
        cache.setVideoFileLength(file.length());
        cache.setVideoCachePath(file.getAbsolutePath());
        cache.setPolicyId("1");
        cache.setLanguage("en");
        VideoCacheAlbumBean album = new VideoCacheAlbumBean();
        album.setAlbumId(1);
        VideoCacheAlbumHelper.Companion.addVideoToAlbum(album, cache);
        for (int i = 0; i < 100 && VideoCacheHelper.getInstance().getAllCaches().stream().noneMatch(c -> c.getVideoId() == videoId); i++) {
            step(20);
        }
        return file;
    }

    static VideoPlayActivity openedPage(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            step(20);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    static void addAvcDecoder() {
        MediaCodecInfo.CodecProfileLevel baseline = new MediaCodecInfo.CodecProfileLevel();
        baseline.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        baseline.level = MediaCodecInfo.CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setIsEncoder(false).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {baseline})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
    }

    /** Steps until the page's player plays the given source with its video track. */
    private static void awaitPlaying(VideoPlayActivity activity, String url) throws InterruptedException {
        Player player = ((SimpleExoPlayerView) ((ViewGroup) activity.findViewById(R.id.cv_video_child)).getChildAt(0)).getPlayer();
        for (int i = 0; i < 500 && !(player.isPlaying() && url.equals(source(player))); i++) {
            step(10);
        }
        assertEquals(url, source(player));
        assertTrue(player.isPlaying() && VideoPlayActivity.getVideoPlayerWrapper(activity).isPlaying());
        assertTrue(player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_VIDEO));
    }

    static String source(Player player) {
        return player.getCurrentMediaItem() == null ? null : String.valueOf(player.getCurrentMediaItem().localConfiguration.uri);
    }

    static void step(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
