package com.ralbetec.android.cache.base;

import android.content.Context;

import com.ralbetec.android.cache.base.interfaces.CacheControl;
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer;

/**
 * Makes the MP4 cache control: a local proxy server that caches what it serves.
 */
public class CacheHelperMP4 {

    public CacheControl createCacheControl(Context context) {
        return HttpProxyCacheServer.init(context);
    }
}
