package com.ralbetec.jalnoren.game;

import com.ralbetec.android.util.FileIOUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The settings a game package carries in game.json at the top of its folder:
 * {"orientation": "landscape" | "portrait" | "auto", "offlineUrl": "address of the offline package"}.
 */
public final class GameConfig {

    public static final String CONFIG_FILE = "game.json";

    public enum Orientation {
        Auto, Portrait, Landscape
    }

    private GameConfig() {
    }

    /**
     * Case does not matter. A missing file, key or unknown value gives Auto: the game turns with the
     * device.
     */
    public static Orientation readOrientation(String gamePath) {
        String value = read(gamePath).optString("orientation");
        for (Orientation orientation : Orientation.values()) {
            if (orientation.name().equalsIgnoreCase(value)) {
                return orientation;
            }
        }
        return Orientation.Auto;
    }

    /**
     * The address the game's offline package downloads from, or "" when the game has none.
     */
    public static String toOfflineUrl(String gamePath) {
        return read(gamePath).optString("offlineUrl");
    }

    private static JSONObject read(String gamePath) {
        String text = gamePath == null ? null : FileIOUtils.readFile2String(new File(gamePath, CONFIG_FILE));
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
