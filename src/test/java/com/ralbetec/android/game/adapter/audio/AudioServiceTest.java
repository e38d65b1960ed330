package com.ralbetec.android.game.adapter.audio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.game.InvokeResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A game's sounds: the page creates players for the files in its folder, at most 32 of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> answers = new ArrayList<>();
    private final InvokeResult result = new InvokeResult() {
        @Override
        public void success(String value) {
            answers.add("id");
        }

        @Override
        public void error(String code, String message, String detail) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    };

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aGameGetsAtMostThirtyTwoSounds() throws Exception {
        File game = folder.newFolder("game");
        Files.write(new File(game, "click.mp3").toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(game.getPath() + "/click.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioService service = new AudioService("g1", null);
        service.setDestFolder(game.getPath());

        for (int i = 0; i < 33; i++) {
            service.onMethodCall("createSync", "{\"src\":\"click.mp3\"}", result);
        }

        assertEquals(32, answers.lastIndexOf("id") + 1);
        assertEquals("error ERROR", answers.get(32));
    }
}
