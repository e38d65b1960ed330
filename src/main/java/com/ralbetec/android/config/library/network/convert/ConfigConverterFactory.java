package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Decrypts the answers of the config requests before Gson reads them. The request's dynamic
 * header says which key: the nested-product header takes the fixed AES key, the config header the
 * network's own encryption. Other requests are left to the next factory.
 */
public class ConfigConverterFactory extends Converter.Factory {
    private static final String CONFIG_HEADER = "com.ralbetec.android.config.library.head.ConfigXXTeaHeader";
    private static final String NESTED_PRODUCT_HEADER = "com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeader";

    private final Gson gson = new Gson();

    private ConfigConverterFactory() {
    }

    public static ConfigConverterFactory create() {
        return new ConfigConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (!(annotation instanceof Headers)) {
                continue;
            }
            for (String value : ((Headers) annotation).value()) {
                if (value.endsWith(NESTED_PRODUCT_HEADER)) {
                    return new ConfigNestedProductResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
                }
                if (value.endsWith(CONFIG_HEADER)) {
                    return new ConfigGsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
                }
            }
        }
        return null;
    }
}
