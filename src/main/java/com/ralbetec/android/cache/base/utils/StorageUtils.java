/*
 * Chooses the app's cache root on disk and its video_cache subdirectory.
 */
package com.ralbetec.android.cache.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageUtils {

    private static final Logger logger = LoggerFactory.getLogger("StorageUtils");

    /**
     * Falls back in order: the external downloads directory, then the internal cache directory,
     * then a path built from the package name.
     */
    private static File resolveCacheRoot(Context context, boolean preferExternal) {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
            // state stays empty, so the internal cache directory is used
        }
        // The external directory is used only when it is preferred and the state is MEDIA_MOUNTED;
        // getExternalFilesDir can still return null, which triggers the fallback below.
        File appCacheDir = preferExternal && Environment.MEDIA_MOUNTED.equals(state) ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            logger.warn("Can't define system cache directory! '" + cacheDirPath + "%s' will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * The cache root itself: external files when mounted, else the internal cache.
     */
    public static File getCacheDirectory(Context context) {
        return resolveCacheRoot(context, true);
    }

    /**
     * Only builds the path and does not create the directory.
     */
    public static File getVideoCacheDir(Context context) {
        File appCacheDir = resolveCacheRoot(context, true);
        return new File(appCacheDir, "video_cache");
    }
}
