package com.ralbetec.android.packmanager.net.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Encrypts the bodies of the package requests and decrypts their answers before Gson reads them.
 * Only methods whose @Headers name the business XXTea header are handled; the rest go to the next
 * factory.
 */
public final class BusinessXXTeaConverterFactory extends BaseConverterFactory {

    private static final String HEADER = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

    private final Gson gson = new Gson();

    private BusinessXXTeaConverterFactory() {
    }

    public static BusinessXXTeaConverterFactory create() {
        return new BusinessXXTeaConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!hasHeader(methodAnnotations)) {
            return null;
        }
        return new BusinessXXTeaRequestConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!hasHeader(annotations)) {
            return null;
        }
        return new BusinessXXTeaResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    private static boolean hasHeader(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String value : ((Headers) annotation).value()) {
                    if (value.contains(HEADER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
