/*
 * Acts as a Retrofit converter factory that handles only service methods whose @Headers annotation
 * has a value containing the FrameworkXXTeaHeader class name. For those methods it resolves a Gson
 * TypeAdapter for the declared type and builds the framework request or response converter. For
 * any other method it returns null, and Retrofit then asks the next registered factory.
 */
package com.ralbetec.android.game.adapter.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.game.adapter.network.header.FrameworkXXTeaHeader;

import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Description： 该类作用：加密转换(request) and 解密转换（response）
 */
public final class FrameworkGsonConverterFactory extends BaseConverterFactory {
  public static FrameworkGsonConverterFactory create() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
  public static FrameworkGsonConverterFactory create(Gson gson) {
    // Fails at setup time, so a null Gson never reaches a converter.
    if (gson == null) throw new NullPointerException("gson == null");
    return new FrameworkGsonConverterFactory(gson);
  }

  /**
   * Shared by every converter this factory creates. It also supplies their TypeAdapters.
   */
  private final Gson gson;

  private FrameworkGsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations, Retrofit retrofit) {
    // 根据Headers注解过滤服务，只对带加密头的服务做加密转换(request)
    for (Annotation annotation : methodAnnotations) {
      if (annotation instanceof Headers) {
        Headers headers = (Headers) annotation;
        for (String h : headers.value()) {
          // This is a substring test, so any header string that includes the fully qualified class
          // name selects the converter. The first match ends the search.
          if (h.contains(FrameworkXXTeaHeader.class.getName())) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new FrameworkGsonRequestBodyConverter<>(gson, adapter);
          }
        }
      }
    }
    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // 根据Headers注解过滤服务，只对带加密头的服务做解密转换(response)
    for (Annotation annotation : annotations) {
      if (annotation instanceof Headers) {
        Headers headers = (Headers) annotation;
        for (String h : headers.value()) {
          if (h.contains(FrameworkXXTeaHeader.class.getName())) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new FrameworkGsonResponseBodyConverter<>(gson, adapter);
          }
        }
      }
    }
    return null;
  }
}
