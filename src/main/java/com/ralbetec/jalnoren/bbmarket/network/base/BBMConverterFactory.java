/*
 * Retrofit converter factory that handles only service methods marked by a @Headers value
 * containing the BBMHeader class name. For those methods it builds a Gson TypeAdapter for the
 * declared type and wraps it in the encrypting request converter or in the response converter. For
 * any other method it returns null, which makes Retrofit ask the next registered factory.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

public final class BBMConverterFactory extends Converter.Factory {
    public static final int CONVERTER_VERSION = 0;

    public final String headerClassName;

    public final Gson gson;

    public BBMConverterFactory(Gson gson) {
        this.gson = gson;
        // Taken from the class itself, so the marker always matches the class's current fully
        // qualified name.
        headerClassName = BBMHeader.class.getName();
    }

    /**
     * 遍历方法注解，如果{@link  retrofit2.http.Headers}的value中包含{@link BBMHeader}的类名，
     * 则根据gson对象创建相应的{@link TypeAdapter}，返回加密的请求体转换器，否则返回null
     *
     * @param type              post的body类型
     * @param parameterTypes    参数注解
     * @param methodAnnotations 方法注解
     * @param retrofit          当前的retrofit对象
     */
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                Annotation[] parameterTypes, Annotation[] methodAnnotations,
                                                                Retrofit retrofit) {
        String[] heds = null;
        // If several @Headers annotations were found, the loop keeps the value of the last one it
        // sees.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                heds = ((Headers) annotation).value();

            }
        }

        if (heds != null) {
            for (String head : heds) {
                // A substring test, so an entry such as a name: value pair whose value is the full
                // class name still matches.
                if (head.contains(headerClassName)) {
                    // 通过gson对象根据type创建相应的typeAdapter
                    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                    return new BBMRequestBodyConverter(gson, adapter);
                }
            }
        }
        return null;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                  Annotation[] parameterTypes, Retrofit retrofit) {
        String[] heds = null;
        // Retrofit passes the method's annotations to this parameter, so the same @Headers marker
        // decides the response side.
        for (Annotation annotation : parameterTypes) {
            if (annotation instanceof Headers) {
                heds = ((Headers) annotation).value();
            }
        }
        if (heds != null) {
            for (String head : heds) {
                if (head.contains(headerClassName)) {
                    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                    return new BBMResponseBodyConverter(adapter);
                }
            }
        }
        return null;
    }
}
