package com.ralbetec.android.cache.base;

import com.ralbetec.android.cache.base.interfaces.CacheControl;

/**
 * The set of cache controls of the module, looked up by their version (1 MP4, 2 HLS).
 */
public interface ICacheCoreControl {

    CacheControl getCacheControl(int version);

    boolean containsCacheControl(CacheControl cacheControl);

    void addCacheControl(CacheControl cacheControl);

    void pause();

    void resume();

    void release();
}
