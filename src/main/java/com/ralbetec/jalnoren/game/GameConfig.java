package com.ralbetec.jalnoren.game;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The settings a game package carries in {@value #CONFIG_FILE} at its root, e.g.
 * {"deviceOrientation": "portrait", "offlineResUrl": "https://..."}.
 */
public final class GameConfig {
    public static final String CONFIG_FILE = "game.json";

    public enum Orientation {
        Landscape, Portrait, Auto
    }

    private GameConfig() {
    }

    /**
     * Landscape when the package has no config, or names no known orientation.
     */
    public static Orientation readOrientation(String gameDir) {
        String value = read(gameDir).optString("deviceOrientation");
        for (Orientation orientation : Orientation.values()) {
            if (orientation.name().equalsIgnoreCase(value)) {
                return orientation;
            }
        }
        return Orientation.Landscape;
    }

    /**
     * The address of the package's offline resources, or null when it has none.
     */
    public static String toOfflineUrl(String gameDir) {
        String url = read(gameDir).optString("offlineResUrl");
        return TextUtils.isEmpty(url) ? null : url;
    }

    private static JSONObject read(String gameDir) {
        if (TextUtils.isEmpty(gameDir)) {
            return new JSONObject();
        }
        File file = new File(gameDir, CONFIG_FILE);
        if (!file.isFile()) {
            return new JSONObject();
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
