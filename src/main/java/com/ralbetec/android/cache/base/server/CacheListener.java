package com.ralbetec.android.cache.base.server;

import java.io.File;

/**
 * Events of one cached source. The longer overloads carry the source url in front; by default
 * they hand the rest on to the shorter ones.
 */
public interface CacheListener {

    /**
     * @param cacheFile         the file being filled; it ends in ".download" until complete
     * @param cacheName         the cache key the source was registered with
     * @param url               the source url
     * @param percentsAvailable 0..100
     */
    void onCacheAvailable(File cacheFile, String cacheName, String url, int percentsAvailable, boolean isCompleted);

    void onCacheComplete(String dirPathRoot, String cachePath, long fileSize, boolean isCompleted);

    default void onCacheComplete(String url, String dirPathRoot, String cachePath, long fileSize, boolean isCompleted) {
        onCacheComplete(dirPathRoot, cachePath, fileSize, isCompleted);
    }

    void onFailure(String msg);

    default void onFailure(String msg, String url) {
        onFailure(msg);
    }

    /**
     * @param playUrl the url to hand to the player
     */
    void onReadyPlay(String playUrl, boolean isReady);

    default void onReadyPlay(String url, String playUrl, boolean isReady) {
        onReadyPlay(playUrl, isReady);
    }
}
