/*
 * Builds Retrofit converters that hand request and response bodies to push-specific Gson
 * converters, but only for service methods whose @Headers annotation carries the PushXXTeaHeader
 * marker string. For every other method both factory methods return null, so Retrofit passes the
 * type on to the next registered converter factory. One Gson instance is shared by all converters
 * this factory creates, while the type adapter is looked up again for each body type.
 */
package com.ralbetec.jalnoren.android.push.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.push.head.PushXXTeaHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Gson响应数据转化工厂，目的是通过gson的方式去解析接口的json
 */
public final class PushGsonConverterFactory extends BaseConverterFactory{
    private final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static PushGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static PushGsonConverterFactory create(Gson gson) {
        // The null check runs here, before construction, so no converter is ever built around a
        // null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        return new PushGsonConverterFactory(gson);
    }

    private PushGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                      Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations,
                                                      Retrofit retrofit) {
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    // A substring match, so a header such as
                    // "dynamic-header:com.ralbetec.jalnoren.android.push.head.PushXXTeaHeader"
                    // matches even with extra text around it.
                    if (header.contains(PushXXTeaHeader.PUSH_XXTEA_HEAD_STR)) {
                        // The adapter follows the declared body type, so a List<String> parameter
                        // gets Gson's adapter for that parameterized type, not one for a raw List.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new PushGsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Returning null means no marker was found in any @Headers value, and Retrofit falls back
        // to the next factory.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                        Annotation[] annotations,
                                                        Retrofit retrofit) {
        // Same marker test as requestBodyConverter, applied to the method annotations Retrofit passes
        // for responses.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    if (header.contains(PushXXTeaHeader.PUSH_XXTEA_HEAD_STR)) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new PushGsonResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Null again declines the type, so responses from unmarked methods go to whatever
        // converter is registered after this one.
        return null;
    }
}
