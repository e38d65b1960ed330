package com.ralbetec.android.cache.base.interfaces;

import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer;

import java.io.File;

/**
 * One cache implementation (MP4 proxy, HLS), told apart by {@link #getVersion()}: 1 is MP4, 2 is
 * HLS. cacheName is the key a source is cached under; url is the source itself.
 */
public interface CacheControl {

    int getVersion();

    HttpProxyCacheServer.Builder getBuilder(boolean isHls);

    void registerCacheListener(CacheListener listener, String cacheName, String url, boolean isHls);

    void unregisterCacheListener(CacheListener listener);

    void deleteCacheFile(String cacheName, String url);

    /**
     * Marks the file as just used, so that it is the last one the size limit removes.
     */
    void touchFileSafely(File file);

    void pause();

    void resume();

    void onDestroy();
}
