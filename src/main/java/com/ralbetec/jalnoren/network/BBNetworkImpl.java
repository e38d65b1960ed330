package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * IBBNetwork 的实现: RetrofitClient 管 Retrofit 的地址与工厂, HttpClient 管 OkHttp 的拦截器、超时与缓存,
 * CacheClient 管缓存配置.
 */
public class BBNetworkImpl implements IBBNetwork {

    private static final long DEFAULT_TIMEOUT = 10;
    private static final long DEFAULT_CACHE_SIZE = 10L * 1024 * 1024;

    private static volatile BBNetworkImpl instance;

    private final RetrofitClient retrofitClient = RetrofitClient.getInstance();
    private final HttpClient httpClient = HttpClient.getInstance();
    private volatile EncryptTypeEnum encryptType = EncryptTypeEnum.XXTEA;
    private volatile boolean log;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    protected BBNetworkImpl() {
    }

    public static BBNetworkImpl getInstance() {
        if (instance == null) {
            synchronized (BBNetworkImpl.class) {
                if (instance == null) {
                    instance = new BBNetworkImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized IBBNetwork setBaseUrl(String baseUrl) {
        retrofitClient.setBaseUrl(baseUrl);
        return changed();
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encryptType) {
        this.encryptType = encryptType == null ? EncryptTypeEnum.NONE : encryptType;
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return encryptType;
    }

    @Override
    public synchronized IBBNetwork addConverterFactory(Converter.Factory factory) {
        retrofitClient.addConverterFactory(factory);
        return changed();
    }

    @Override
    public synchronized IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        retrofitClient.addCallAdapterFactory(factory);
        return changed();
    }

    @Override
    public synchronized IBBNetwork addInterceptor(Interceptor interceptor) {
        httpClient.addInterceptor(interceptor);
        return changed();
    }

    @Override
    public synchronized IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        httpClient.addNetworkInterceptor(interceptor);
        return changed();
    }

    @Override
    public synchronized IBBNetwork applyDefaultConfig() {
        httpClient.setConnectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .setReadTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .setWriteTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        CacheClient cacheClient = CacheClient.getInstance();
        cacheClient.setCacheMode(CacheMode.DEFAULT);
        cacheClient.setCacheTime(-1);
        cacheClient.setMaxCacheSize(DEFAULT_CACHE_SIZE);
        return changed();
    }

    @Override
    public IBBNetwork setUseMemoryCache(boolean useMemoryCache) {
        CacheClient.getInstance().setUseMemoryCache(useMemoryCache);
        return this;
    }

    @Override
    public synchronized IBBNetwork setCacheMode(CacheMode cacheMode) {
        CacheClient.getInstance().setCacheMode(cacheMode);
        return changed();
    }

    @Override
    public synchronized IBBNetwork setCacheMaxSize(long maxSize) {
        CacheClient.getInstance().setMaxCacheSize(maxSize);
        return changed();
    }

    @Override
    public long getMaxCacheSize() {
        return CacheClient.getInstance().getMaxCacheSize();
    }

    @Override
    public synchronized IBBNetwork setCacheTime(long seconds) {
        CacheClient.getInstance().setCacheTime(seconds);
        return changed();
    }

    @Override
    public IBBNetwork setCacheVersion(int version) {
        CacheClient.getInstance().setCacheVersion(version);
        return this;
    }

    @Override
    public IBBNetwork setCacheDir(File dir) {
        CacheClient.getInstance().setCacheDir(dir);
        return this;
    }

    @Override
    public synchronized IBBNetwork setConnectTimeout(long seconds) {
        httpClient.setConnectTimeout(seconds, TimeUnit.SECONDS);
        return changed();
    }

    @Override
    public synchronized IBBNetwork setReadTimeout(long seconds) {
        httpClient.setReadTimeout(seconds, TimeUnit.SECONDS);
        return changed();
    }

    @Override
    public synchronized IBBNetwork setWriteTimeout(long seconds) {
        httpClient.setWriteTimeout(seconds, TimeUnit.SECONDS);
        return changed();
    }

    @Override
    public synchronized IBBNetwork setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpClient.setHostnameVerifier(hostnameVerifier);
        return changed();
    }

    @Override
    public IBBNetwork setLog(boolean log) {
        this.log = log;
        return this;
    }

    @Override
    public boolean isLog() {
        return log;
    }

    @Override
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = retrofitClient.buildRetrofit(null, httpClient);
            okHttpClient = (OkHttpClient) retrofit.callFactory();
        }
        return retrofit;
    }

    /**
     * The client of the current Retrofit, or null before the first create.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @Override
    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        if (client == null) {
            return create(service);
        }
        boolean hasHeaderInterceptor = false;
        for (Interceptor interceptor : client.interceptors()) {
            hasHeaderInterceptor |= interceptor instanceof CommonHeaderInterceptor;
        }
        if (!hasHeaderInterceptor) {
            client = client.newBuilder().addInterceptor(new CommonHeaderInterceptor()).build();
        }
        synchronized (this) {
            return retrofitClient.buildRetrofit(client, null).create(service);
        }
    }

    /**
     * The next create builds Retrofit and OkHttp again with the new settings.
     */
    private IBBNetwork changed() {
        retrofit = null;
        return this;
    }
}
