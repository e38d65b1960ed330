package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络库配置与接口创建. 配置方法返回自身以便链式调用; 配置变化后下一次 create 用新配置重建 Retrofit.
 */
public interface IBBNetwork {

    IBBNetwork setBaseUrl(String baseUrl);

    /**
     * 报文加密方式
     */
    IBBNetwork setEncryptType(EncryptTypeEnum encryptType);

    EncryptTypeEnum getEncryptType();

    /**
     * 非 Gson 的工厂排在已有工厂之前; 同一类的工厂只加一次.
     */
    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    /**
     * 同一类的拦截器只加一次
     */
    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    /**
     * 恢复默认: 10 秒超时, DEFAULT 缓存模式, 缓存永久, 10M 空间. 之后的设置覆盖它.
     */
    IBBNetwork applyDefaultConfig();

    IBBNetwork setUseMemoryCache(boolean useMemoryCache);

    IBBNetwork setCacheMode(CacheMode cacheMode);

    IBBNetwork setCacheMaxSize(long maxSize);

    long getMaxCacheSize();

    /**
     * @param seconds 缓存时长(秒), 负数为永久
     */
    IBBNetwork setCacheTime(long seconds);

    /**
     * 版本号变化后旧缓存失效
     */
    IBBNetwork setCacheVersion(int version);

    IBBNetwork setCacheDir(File dir);

    IBBNetwork setConnectTimeout(long seconds);

    IBBNetwork setReadTimeout(long seconds);

    IBBNetwork setWriteTimeout(long seconds);

    IBBNetwork setHostnameVerifier(HostnameVerifier hostnameVerifier);

    /**
     * 打印请求日志
     */
    IBBNetwork setLog(boolean log);

    boolean isLog();

    /**
     * @throws IllegalStateException when no base URL has been set
     */
    Retrofit getRetrofit();

    <T> T create(Class<T> service);

    /**
     * With client the service uses that client (plus the dynamic-header interceptor); a null client
     * means the library's own.
     */
    <T> T create(Class<T> service, OkHttpClient client);
}
