/*
 * Holds one shared OkHttp client, created once by a lazily built, double-checked singleton, so
 * every caller of getClient reuses the same connection settings.
 */
package com.ralbetec.android.cache.libraryhls.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientManager {
    private static volatile OkHttpClientManager instance;

    private OkHttpClient okHttpClient;

    private OkHttpClientManager() {
       // Timeouts are in milliseconds: 15 seconds to connect and 30 seconds each for reads and
       // writes.
       okHttpClient= new OkHttpClient.Builder()
               .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
               .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
               .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
               .build();
    }

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return okHttpClient;
    }

}
