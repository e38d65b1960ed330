package com.ralbetec.jalnoren.network.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络拦截器(DEFAULT 缓存模式): 成功的 GET 返回改用配置的 Cache-Control(见 CacheClient.getCacheConfig),
 * 由 OkHttp 按其保存.
 */
public class CacheInterceptor implements Interceptor {

    private final CacheControl cacheControl;

    public CacheInterceptor(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (cacheControl == null || !"GET".equals(request.method()) || !response.isSuccessful()) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl.toString())
                .build();
    }
}
