package com.ralbetec.android.cache.base.interfaces;

import androidx.annotation.NonNull;

import com.ralbetec.android.cache.base.server.CacheListener;
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer;

import java.io.File;

/**
 * The video cache module as the app sees it.
 */
public interface IBBVideoCache {

    void registerCacheListener(@NonNull CacheListener cacheListener, String url, String reqKey, boolean isHls);

    void unregisterCacheListener(@NonNull CacheListener cacheListener);

    void deleteCacheFile(String url, String reqKey);

    HttpProxyCacheServer.Builder getBuilder(boolean isHls);

    void touchFileSafely(File cacheFile);

    void pause();

    void resume();

    void release();

    void onDestroy();
}
