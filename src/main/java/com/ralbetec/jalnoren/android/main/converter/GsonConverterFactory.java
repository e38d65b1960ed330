/*
 * A Retrofit converter factory that handles only calls marked for business encryption. It scans a
 * method's @Headers values for any entry containing the fully qualified class name of
 * BusinessXXTeaHeader. On a match, it builds the encrypting request converter or the decrypting
 * response converter from a Gson adapter for the declared type. Otherwise it returns null, which
 * Retrofit treats as declining, so later factories handle the type.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * <desc>
 * Description：converter
 * </desc>
 *
 */
public final class GsonConverterFactory extends BaseConverterFactory {

  public static GsonConverterFactory create() {
    // Uses a default-configured Gson.
    return create(new Gson());
  }

  public static GsonConverterFactory create(Gson gson) {
    // Rejects null at creation rather than on the first conversion.
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override public Converter<?, RequestBody> requestConverter(Type type,
                                                              Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations,
                                                              Retrofit retrofit) {
    // @Headers is a method annotation, so only methodAnnotations are scanned; parameterAnnotations
    // are ignored.
    for (Annotation annotation : methodAnnotations) {
      if (annotation instanceof Headers) {
        Headers headers = (Headers) annotation;
        String[] values  = headers.value();
        for (String h : values) {
          // Substring match on any header value. For example, with @Headers({"Accept: a", "X: " +
          // the class name}), the second value matches and the first match returns.
          if (h.contains(BusinessXXTeaHeader.class.getName())) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new BusinessGsonRequestBodyConverter<>(gson, adapter);
          }
        }
      }
    }
    return null;
  }

  @Override public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
    // For responses, Retrofit passes the method's annotations here, so the same @Headers check
    // applies.
    for (Annotation annotation : annotations) {
      if (annotation instanceof Headers) {
        Headers headers = (Headers) annotation;
        String[] values  = headers.value();
        for (String h : values) {
          if (h.contains(BusinessXXTeaHeader.class.getName())) {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new BusinessGsonResponseBodyConverter<>(gson, adapter);
          }
        }
      }
    }
    return null;
  }
}
