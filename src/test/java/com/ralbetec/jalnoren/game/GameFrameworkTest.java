package com.ralbetec.jalnoren.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.util.FileIOUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Before a game opens, its folder gets the current framework and its settings say how to turn the
 * screen and where its offline package is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameFrameworkTest {

    @Test
    public void frameworkIsWrittenOnceAndAMissingFolderFails() throws Exception {
        File game = Files.createTempDirectory("game").toFile();
        List<String> events = new ArrayList<>();
        GameFrameworkUpdater.EventReporter reporter = (eventId, params) -> events.add(eventId + " " + params.get("result"));

        assertTrue(GameFrameworkUpdater.update(game.getPath(), reporter));
        assertTrue(FileIOUtils.readFile2String(new File(game, GameFrameworkUpdater.FRAMEWORK_FILE))
                .contains("window.BBGameBridge = {"));
        assertTrue(GameFrameworkUpdater.update(game.getPath(), reporter));
        assertEquals(Arrays.asList("game_framework_update updated"), events);

        assertFalse(GameFrameworkUpdater.update(new File(game, "missing").getPath(), reporter));
        assertEquals(Arrays.asList("game_framework_update updated", "game_framework_update failed"), events);
    }

    @Test
    public void settingsComeFromGameJsonWithDefaults() throws Exception {
        File game = Files.createTempDirectory("game").toFile();
        assertEquals(GameConfig.Orientation.Auto, GameConfig.readOrientation(game.getPath()));
        assertEquals("", GameConfig.toOfflineUrl(game.getPath()));

        FileIOUtils.writeFileFromString(new File(game, "game.json").getPath(),
                "{\"orientation\":\"LANDSCAPE\",\"offlineUrl\":\"https://cdn.example/g1.zip\"}");
        assertEquals(GameConfig.Orientation.Landscape, GameConfig.readOrientation(game.getPath()));
        assertEquals("https://cdn.example/g1.zip", GameConfig.toOfflineUrl(game.getPath()));

        FileIOUtils.writeFileFromString(new File(game, "game.json").getPath(), "{\"orientation\":\"sideways\"");
        assertEquals(GameConfig.Orientation.Auto, GameConfig.readOrientation(game.getPath()));
    }
}
