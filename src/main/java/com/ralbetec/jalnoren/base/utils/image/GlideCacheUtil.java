/*
 * Singleton helper that measures and clears Glide's disk cache. The size is the recursive sum of
 * file lengths under the image_manager_disk_cache folder in the app cache directory, and clearing
 * is left to Glide.
 */
package com.ralbetec.jalnoren.base.utils.image;

import com.bumptech.glide.Glide;
import com.ralbetec.android.base.BBModuleManager;

import java.io.File;

public class GlideCacheUtil {

    private static final String DISK_CACHE_FILE_NAME = "image_manager_disk_cache";
    private static GlideCacheUtil instance;

    private long calculateDirectorySize(File dir) {
        long size = 0;
        try {
            // listFiles returns null when the folder is missing, and the resulting exception is
            // caught, so a missing cache reports the size counted so far, 0 at the top level.
            for (File file : dir.listFiles()) {
                size += file.isDirectory() ? calculateDirectorySize(file) : file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    public void clearDiskCache() {
        // Glide's clearDiskCache must be called off the main thread, because Glide refuses to run
        // it on the UI thread.
        Glide.get(BBModuleManager.getContext()).clearDiskCache();
    }

    public long getDiskCacheSize() {
        return calculateDirectorySize(new File(BBModuleManager.getContext().getCacheDir() + "/" + DISK_CACHE_FILE_NAME));
    }
}
