package com.ralbetec.android.game.adapter;

import android.content.Context;

import java.io.File;

/**
 * Where the game's video cache lives: a folder of the app's cache directory.
 */
public final class StorageUtils {
    private static final String INDIVIDUAL_DIR_NAME = "video-cache";

    private StorageUtils() {
    }

    public static File getIndividualCacheDirectory(Context context) {
        return new File(context.getCacheDir(), INDIVIDUAL_DIR_NAME);
    }
}
