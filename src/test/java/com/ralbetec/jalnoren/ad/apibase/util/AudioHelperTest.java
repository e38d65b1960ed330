package com.ralbetec.jalnoren.ad.apibase.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Ad audio: a pause that comes while the clip is still preparing does not keep it silent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioHelperTest {

    @Test
    public void audioPausedWhilePreparingPlaysWhenStartedAgain() {
        String url = "https://ads.example/voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 500));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioHelper audio = AudioHelper.getDefault();

        audio.init(RuntimeEnvironment.getApplication(), "p1", url, null);
        audio.pause("p1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        audio.start("p1");

        assertTrue(players.get(0).isPlaying());
        audio.release("p1");
    }
}
