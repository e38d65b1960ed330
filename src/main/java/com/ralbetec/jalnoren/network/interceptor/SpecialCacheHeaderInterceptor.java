package com.ralbetec.jalnoren.network.interceptor;

import com.ralbetec.jalnoren.network.CacheClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 断网兜底: GET 请求因网络失败时, 改带 only-if-cached 头再取一次, 由 OkHttp 的磁盘缓存作答
 * (不超过缓存时长的旧返回也用). 没有缓存时抛出原来的网络异常.
 */
public class SpecialCacheHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (!"GET".equals(request.method())) {
                throw e;
            }
            Response cached = chain.proceed(request.newBuilder()
                    .cacheControl(CacheClient.getInstance().getOfflineCacheControl()).build());
            if (cached.isSuccessful()) {
                return cached;
            }
            cached.close();
            throw e;
        }
    }
}
