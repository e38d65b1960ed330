package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for VideoCache's HttpProxyCacheServer (com.danikula:videocache, not served): only the
 * members the app calls. It caches nothing, so every url plays from its source, as a cache that
 * holds nothing yet would answer.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void shutdown() {
    }
}
