/*
 * Builds an OkHttpClient from a wrapped OkHttpClient.Builder, which is either the shared singleton
 * with 10-second timeouts or a builder taken from OkHttpClientByCloned. The fluent setters write
 * straight into that builder, and the interceptor adders skip any interceptor whose class is
 * already registered. build() reads CacheClient's CacheMode to choose cache interceptors, creates
 * a disk Cache in DEFAULT mode once per instance, and appends CommonHeaderInterceptor. It then
 * returns a new client, so repeated builds reuse the same builder and cache.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.interceptor.CacheInterceptor;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.interceptor.NoCacheInterceptor;
import com.ralbetec.jalnoren.network.interceptor.SpecialCacheHeaderInterceptor;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.internal.io.FileSystem;

/**
 * OkHttpClient工具类.
 */
class HttpClient {

  /**
   * Volatile, so other threads see a fully constructed instance after the unlocked null check in
   * getInstance.
   */
  private volatile static HttpClient instance;

  /**
   * Shared by every setter and by build(); changes made before one build() carry into the next.
   */
  private OkHttpClient.Builder builder;
  /**
   * Disk cache created lazily by build() in DEFAULT mode and kept for later builds; setCache does
   * not assign this field.
   */
  private Cache cache;

  /**
   * All callers of getInstance share this instance and therefore its builder, interceptors and
   * cache.
   */
  public static HttpClient getInstance() {
    if (instance == null) {
      synchronized (HttpClient.class) {
        if (instance == null) {
          instance = new HttpClient();
        }
      }
    }
    return instance;
  }

  /**
   * 由OkHttpClientByCloned提供的OkHttpClient.Builder构造
   *
   * @return HttpClient
   */
  public static HttpClient createFromClonedBuilder() {
    // The returned client is separate from the singleton and keeps whatever settings the cloned
    // builder carries, without the 10-second defaults.
    OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
    return new HttpClient(builder);
  }


  private HttpClient() {
    builder = new OkHttpClient.Builder();
    // Default read, write and connect timeouts of 10 seconds; the setters below replace them.
    builder.readTimeout(10, TimeUnit.SECONDS);
    builder.writeTimeout(10, TimeUnit.SECONDS);
    builder.connectTimeout(10, TimeUnit.SECONDS);
  }

  /**
   * @param builder OkHttpClient.Builder
   */
  private HttpClient(OkHttpClient.Builder builder) {
    this.builder = builder;
  }

  /**
   * 如果已添加该对象的实例，则不再添加
   *
   * @param interceptor Interceptor
   * @return HttpClient
   */
  public synchronized HttpClient addInterceptor(Interceptor interceptor) {
    // A null is ignored. An interceptor is also skipped if the same object is present or any
    // registered interceptor has the same class name, so a second CacheInterceptor with a
    // different config is dropped. Synchronized on this instance so concurrent adds cannot both
    // pass the checks.
    if (interceptor == null) {
      return this;
    }
    //是否添加过该实例
    if (builder.interceptors().contains(interceptor)) {
      return this;
    }
    //是否添加过该类型的实例，防止反复添加
    for (Interceptor i : builder.interceptors()) {
      if (i.getClass().getName().equals(interceptor.getClass().getName())) {
        return this;
      }
    }
    builder.addInterceptor(interceptor);
    return this;
  }

  /**
   * 如果已添加该对象的实例，则不再添加
   *
   * @param interceptor Interceptor
   * @return HttpClient
   */
  public synchronized HttpClient addNetworkInterceptor(Interceptor interceptor) {
    // Same rules as addInterceptor, applied to the network interceptor list.
    if (interceptor == null) {
      return this;
    }
    //是否添加过该实例
    if (builder.networkInterceptors().contains(interceptor)) {
      return this;
    }
    //是否添加过该类型的实例，防止反复添加
    for (Interceptor i : builder.networkInterceptors()) {
      if (i.getClass().getName().equals(interceptor.getClass().getName())) {
        return this;
      }
    }
    builder.addNetworkInterceptor(interceptor);
    return this;
  }

  /**
   * 设置CookieJar
   *
   * @param cookieJar CookieJar
   * @return HttpClient
   */
  public HttpClient setCookieJar(CookieJar cookieJar) {
    this.builder.cookieJar(cookieJar);
    return this;
  }

  public HttpClient setConnectTimeout(long timeout, TimeUnit timeUnit) {
    builder.connectTimeout(timeout, timeUnit);
    return this;
  }

  public HttpClient setReadTimeout(long timeout, TimeUnit timeUnit) {
    builder.readTimeout(timeout, timeUnit);
    return this;
  }

  public HttpClient setWriteTimeout(long timeout, TimeUnit timeUnit) {
    builder.writeTimeout(timeout, timeUnit);
    return this;
  }

  /**
   * 设置缓存Cache
   *
   * @param cache Cache
   * @return HttpClient
   */
  public HttpClient setCache(Cache cache) {
    // In DEFAULT mode build() later calls this with its own cache field, replacing a cache set
    // here.
    builder.cache(cache);
    return this;
  }

  public HttpClient setHostnameVerifier(HostnameVerifier hostnameVerifier) {
    builder.hostnameVerifier(hostnameVerifier);
    return this;
  }

  public HttpClient setSslSocketFactory(SSLSocketFactory sslSocketFactory,
      X509TrustManager trustManager) {
    builder.sslSocketFactory(sslSocketFactory, trustManager);
    return this;
  }

  /**
   * Interceptors added here stay in the builder; because additions are deduplicated by class,
   * calling build() twice in the same mode adds no duplicates.
   */
  public OkHttpClient build() {
    CacheMode cacheMode = CacheClient.getInstance().getCacheMode();
    switch (cacheMode) {
      // NO_CACHE gets only NoCacheInterceptor at network level.
      case NO_CACHE:
        addNetworkInterceptor(new NoCacheInterceptor());
        break;
      case SPECIALCACHE:
      case FIRSTREMOTE:
      case FIRSTREMOTEWITHCACHECHECK:
      case CACHEANDREMOTEDISTINCT:
      case CACHEANDREMOTE:
      case ONLYCACHE:
      case ONLYREMOTE:
      // These modes also get SpecialCacheHeaderInterceptor as an application interceptor, added
      // ahead of CommonHeaderInterceptor.
      case FIRSTCACHE: {
        addNetworkInterceptor(new NoCacheInterceptor());
        addInterceptor(new SpecialCacheHeaderInterceptor());
        break;
      }
      // DEFAULT is the only case that creates a disk Cache and a CacheInterceptor; a mode with no
      // case here gets only CommonHeaderInterceptor.
      case DEFAULT:
        if (cache == null) {
          // The cache directory is rxHttpCacheData under the app cache dir of BBModuleManager's
          // context.
          File cacheFile = new File(BBModuleManager.getContext().getCacheDir(), "rxHttpCacheData");
          if (cacheFile.isDirectory() && !cacheFile.exists()) {
            cacheFile.mkdirs();
          }
          FileSystem fileSystem = CacheClient.getInstance().getFileSystem();
          if (fileSystem == null) {
            // The size has a floor of 5242880 bytes (5 × 1024 × 1024): a configured 1 MiB becomes
            // 5242880, while 20 MiB is kept.
            cache = new Cache(cacheFile,
                Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
          } else {
            //通过私有构造方法创建带FileSystem的缓存
            try {
              // Reflection reaches Cache's non-public constructor that takes a FileSystem, so
              // CacheClient's FileSystem backs the cache; each caught reflection failure falls
              // back to the public two-argument constructor with the same size.
              Constructor constructor = Cache.class
                  .getDeclaredConstructor(File.class, long.class, FileSystem.class);
              constructor.setAccessible(true);
              cache = (Cache) constructor
                  .newInstance(cacheFile,
                      Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()), fileSystem);
              //如果上面获取失败，用这个
              if (cache == null) {
                cache = new Cache(cacheFile,
                    Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
              }
            } catch (NoSuchMethodException e) {
              e.printStackTrace();
              cache = new Cache(cacheFile,
                  Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
            } catch (InvocationTargetException e) {
              e.printStackTrace();
              cache = new Cache(cacheFile,
                  Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
            } catch (IllegalAccessException e) {
              e.printStackTrace();
              cache = new Cache(cacheFile,
                  Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
            } catch (InstantiationException e) {
              e.printStackTrace();
              cache = new Cache(cacheFile,
                  Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
            } finally {
              // Last guard so that cache is set whichever path the try took.
              if (cache == null) {
                cache = new Cache(cacheFile,
                    Math.max(5242880L, BBNetwork.getInstance().getMaxCacheSize()));
              }
            }
          }
        }
        // addNetworkInterceptor returns this, so setCache applies to the builder even when a
        // CacheInterceptor was already registered.
        addNetworkInterceptor(
            new CacheInterceptor(
                CacheClient.getInstance().getCacheConfig()))
            .setCache(cache);
        break;
    }

    // Added in every mode, after any mode-specific application interceptor.
    addInterceptor(new CommonHeaderInterceptor());
    // Each call returns a new OkHttpClient from the shared builder.
    return builder.build();
  }
}
