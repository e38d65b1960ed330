/*
 * Retrofit converter factory that supplies Gson-based converters only for service methods whose
 * @Headers entries mention the fully qualified name of AdXXTeaHeader. For such methods, the
 * request side wraps a GsonRequestBodyConverter and the response side a GsonResponseBodyConverter.
 * Both are built from the single Gson instance held here and an adapter for the declared type. For
 * any other method both lookups return null, so Retrofit moves on to the next registered factory.
 */
package com.ralbetec.android.ad.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.ad.header.AdXXTeaHeader;

import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class AdGsonConverterFactory extends BaseConverterFactory {

    /**
     * Uses a Gson with default settings when the caller has no configured instance.
     */
    public static AdGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Rejects null at build time so a missing Gson cannot surface later as a failure during a
     * call.
     */
    public static AdGsonConverterFactory create(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new AdGsonConverterFactory(gson);
    }

    private final Gson gson;

    private AdGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        //根据是否含有XXTeaHeader的标注，决定是否加密
        for (Annotation annotation : methodAnnotations) {
            // Only @Headers annotations are inspected; an entry matches if the class name appears
            // anywhere in its string, so it may sit inside a longer header value.
            if (annotation instanceof Headers) {
                Headers headers = (Headers) annotation;
                String[] headerArray = headers.value();
                for (String header : headerArray) {
                    if (header.contains(AdXXTeaHeader.class.getName())) {
                        // TypeToken.get keeps generic parameters, so a List of beans gets a list
                        // adapter and not a raw one.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new GsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Null tells Retrofit this factory declines, which lets methods without the marker header
        // use a later converter.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                        Annotation[] annotations, Retrofit retrofit) {

        //根据是否含有XXTeaHeader的标注，决定是否解密
        for (Annotation annotation : annotations) {
            // Retrofit passes the method's annotations here, so the same @Headers marker steers
            // the response side too.
            if (annotation instanceof Headers) {
                Headers headers = (Headers) annotation;
                String[] headerArray = headers.value();
                for (String header : headerArray) {
                    if (header.contains(AdXXTeaHeader.class.getName())) {
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        // Gives the response converter the same Gson and an adapter for the
                        // declared return type.
                        return new GsonResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        return null;
    }
}
