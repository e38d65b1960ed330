package com.ralbetec.jalnoren.base.pe.proxy.medialive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.ralbetec.android.spavatars.library.ShadowMMKV;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A live media card on the home screen's first tab (a Media_Live area holding video 201 of album
 * 2) asks the server for that video's address and plays the served clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.ralbetec.jalnoren.base.pe.proxy.medialive")
public class MediaLiveCardTest {

    @Test
    public void liveCardPlaysItsVideosClip() throws Exception {
        File data = Files.createTempDirectory("server-data").toFile();
        new File(data, "pages").mkdirs();
        new File(data, "albums").mkdirs();
        new File(data, "files/media").mkdirs();
        Files.write(new File(data, "pages/index.json").toPath(), ("{\"pageID\": \"1001\", \"columnCode\": \"Index\", \"areaData\": ["
                + "{\"areaID\": \"1001-9\", \"areaName\": \"Live\", \"moduleCode\": \"Media_Live\", \"sortIndex\": 1, \"isFillData\": 1,"
                + " \"style\": {\"layout\": \"1*1\", \"headerShow\": 0, \"headerTitle\": \"\", \"rollType\": 0},"
                + " \"data\": [{\"id\": \"201\", \"refID\": \"2\", \"dataCode\": \"MediaInfo\", \"title\": \"Green Leaves\","
                + " \"fieldData\": {\"name\": \"Green Leaves\", \"albumName\": \"Green Garden\", \"initPlayLang\": \"en\"}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(LocalServer.DATA, "albums/2.json").toPath(), new File(data, "albums/2.json").toPath());
        Files.copy(new File(LocalServer.DATA, "files/media/clip-green.mp4").toPath(), new File(data, "files/media/clip-green.mp4").toPath());
        try (LocalServer server = LocalServer.start(data)) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Player player = null;
            for (int step = 0; step < 200 && !(player != null && player.isPlaying()); step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                SimpleExoPlayerView view = main.findViewById(R.id.player);
                player = view == null ? null : view.getPlayer();
            }
            // the card's play info holds the address that the server gave for video 201
            MediaLivePlayInfoBean info = MediaLivePlayerManager.INSTANCE.findPlayInfo("1001-9", main.getCurrentPage());
            assertEquals("https://cdn.example/files/media/clip-green.mp4", info.getPlayUrl());
            assertEquals("https://cdn.example/files/media/clip-green.mp4", String.valueOf(player.getCurrentMediaItem().localConfiguration.uri));
            assertTrue(player.isPlaying());
        }
    }
}
