/*
 * Wraps a Retrofit.Builder and records the class names of the converter and call-adapter factories
 * it holds, so that each factory class is added at most once. A client is either the singleton, a
 * new one preloaded with Gson conversion and the async RxJava2 adapter, or a copy of an existing
 * Retrofit's builder with a caller-supplied name list. buildRetrofit sets the OkHttpClient, taking
 * it from HttpClient when none is passed, and builds.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.RetrofitByCloned;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit工具类
 */
class RetrofitClient {

  private volatile static RetrofitClient instance;
  private Retrofit.Builder builder;
  /**
   * Class names of registered factories; the default constructor seeds it with Gson and RxJava2,
   * and fromRetrofit with a copy of the given list.
   */
  private List factoryNames;

  /**
   * Double-checked singleton; create() gives an independent instance instead.
   */
  protected static RetrofitClient getInstance() {
    if (instance == null) {
      synchronized (RetrofitClient.class) {
        if (instance == null) {
          instance = new RetrofitClient();
        }
      }
    }
    return instance;
  }

  /**
   * 获得RetrofitClient实例
   *
   * @return RetrofitClient
   */
  public static RetrofitClient create() {
    return new RetrofitClient();
  }

  /**
   * 由已有Retrofit通过RetrofitByCloned获取Builder构造
   *
   * @return RetrofitClient
   */
  public static RetrofitClient fromRetrofit(Retrofit retrofit, List factoryNames) {
    // Only the given names count as registered, so a factory class already in the cloned builder
    // but missing from the list can be added a second time.
    return new RetrofitClient(retrofit, factoryNames);
  }

  private RetrofitClient() {
    factoryNames = new ArrayList<>();
    //创建builder过程直接默认通过add方法添加，统一管理
    builder = new Retrofit.Builder();
    // Each default factory is recorded by class name, so later adds of the same class are skipped.
    builder.addConverterFactory(GsonConverterFactory.create());
    factoryNames.add(GsonConverterFactory.class.getName());
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
    factoryNames.add(RxJava2CallAdapterFactory.class.getName());
  }

  private RetrofitClient(Retrofit retrofit, List factoryNames) {
    //as retrofit2.RetrofitByCloned
    builder = RetrofitByCloned.getBuilder(retrofit);
    // A copy, so later adds do not change the caller's list; a null list yields an empty one.
    this.factoryNames = new ArrayList<>();
    if (factoryNames != null) {
      this.factoryNames.addAll(factoryNames);
    }
  }

  /**
   * 是否未注册
   * 控制重复添加的情况
   *
   * @param object Object
   * @return boolean
   */

  private boolean checkNotRegistered(Object object) {
    // Matches by class name only: two differently configured instances of one factory class count
    // as the same, and the second is skipped with a debug log.
    String className = object.getClass().getName();
    //使用className判断即可
    if (factoryNames.contains(className)) {
      L.d("bbnetwork", "【" + className + "】" + "已存在");
      return false;
    }
    return true;
  }

  /**
   * 添加BasePathURL
   *
   * @param baseUrl String
   * @return RetrofitClient
   */
  RetrofitClient setBaseUrl(String baseUrl) {
    // Must be set before buildRetrofit, since Retrofit.Builder.build rejects a missing base URL.
    builder.baseUrl(baseUrl);
    return this;
  }

  /**
   * 通过反射将非Gson的Converter.Factory插入到列表首位，反射失败时直接添加
   */
  RetrofitClient addConverterFactory(Converter.Factory factory) {
    // A null factory throws through Utils.checkNotNull before the lock. The class-wide lock
    // serializes adds across all RetrofitClient instances, not just this one.
    Utils.checkNotNull(factory, "convert factory == null");
    //多线程下同步
    synchronized (RetrofitClient.class) {
      if (checkNotRegistered(factory)) {
        String name = factory.getClass().getName();
        try {
          // Reads Retrofit.Builder's private converterFactories list so it can be edited in place.
          Field field = Retrofit.Builder.class.getDeclaredField("converterFactories");
          field.setAccessible(true);
          List oldList = (List) field.get(builder);
          if (oldList != null) {
            // Gson is appended last; any other factory goes to index 0, so Retrofit tries it
            // before those already present. Example: adding A and then B on a default client gives
            // [B, A, Gson].
            if (GsonConverterFactory.class.getName().equals(name)) {
              builder.addConverterFactory(factory);
            } else {
              oldList.add(0, factory);
            }
          } else {
            // Without a readable list the factory is simply appended.
            builder.addConverterFactory(factory);
          }
          factoryNames.add(name);
        } catch (NoSuchFieldException e) {
          // On a reflection failure the factory is appended at the end, after Gson, and its name
          // is still recorded.
          addConverterFactoryFallback(factory, name, "NoSuchFieldException");
        } catch (IllegalArgumentException e) {
          addConverterFactoryFallback(factory, name, "IllegalArgumentException");
        } catch (IllegalAccessException e) {
          addConverterFactoryFallback(factory, name, "IllegalAccessException");
        } catch (Exception e) {
          addConverterFactoryFallback(factory, name, e.getMessage());
        }
      }
    }
    return this;
  }

  //反射获取失败的兜底方案
  private void addConverterFactoryFallback(Converter.Factory factory, String name, String s) {
    builder.addConverterFactory(factory);
    factoryNames.add(name);
  }

  //未注册过同类型的callAdapter时才添加
  RetrofitClient addCallAdapterFactory(CallAdapter.Factory factory) {
    Utils.checkNotNull(factory, "call adapter factory == null");
    // Like addConverterFactory, this method takes the class lock.
    synchronized (RetrofitClient.class) {
      // Call adapters are appended, so later ones come after those already present, including the
      // default RxJava2 adapter.
      if (checkNotRegistered(factory)) {
        builder.addCallAdapterFactory(factory);
        factoryNames.add(factory.getClass().getName());
      }
    }
    return this;
  }

  Retrofit buildRetrofit(OkHttpClient okHttpClient, HttpClient httpClient) {
    // Client precedence: the given OkHttpClient, else a build of the given HttpClient, else a
    // build of the shared HttpClient singleton.
    if (okHttpClient == null) {
      if (httpClient != null) {
        okHttpClient = httpClient.build();
      } else {
        okHttpClient = HttpClient.getInstance().build();
      }
    }
    return builder.client(okHttpClient).build();
  }

  Retrofit.Builder getBuilder() {
    return builder;
  }

  /**
   * Returns the live list, not a copy; it can be passed to fromRetrofit to carry registrations
   * over to a cloned client.
   */
  List getFactoryNames() {
    return factoryNames;
  }
}
