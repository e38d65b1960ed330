/*
 * Retrofit converter factory for string bodies. A request body is run through
 * EncryptHelper.encryptBody and sent as text/plain UTF-8 bytes. A response body is read as a
 * string and run through EncryptHelper.decryptBody, using the same key as requests. Both factory
 * methods return a converter whatever the type or annotations, so Retrofit takes this factory for
 * every body it asks about.
 */
package com.ralbetec.android.protocolagent.implementation.base.network;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PackageScalarsConvertFactory extends Converter.Factory {

    public static Converter.Factory create() {
        return new PackageScalarsConvertFactory();
    }

    /**
     * Parsed once and shared by every request body this factory creates.
     */
    private static final MediaType textPlainType =
            MediaType.parse("text/plain; charset=utf-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return new RequestStringBodyConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new ResponseBodyConverter();
    }

    static class RequestStringBodyConverter implements Converter<String, RequestBody> {
        RequestStringBodyConverter() {
            
        }

        @Override
        public RequestBody convert(@NonNull String value) throws IOException {
            // Encryption happens before the UTF-8 encoding, so the body on the wire is the
            // encrypted text.
            String data = EncryptHelper.encryptBody(value, "XXTEA_KEY_PLACEHOLDER");

            byte[] decode = data.getBytes(StandardCharsets.UTF_8);
            RequestBody requestBody = RequestBody.create(textPlainType, decode);

            return requestBody;
        }
    }

    static class ResponseBodyConverter implements Converter<ResponseBody, String> {
        ResponseBodyConverter() {
        }

        @Override
        public String convert(@NonNull ResponseBody value) throws IOException {
            // string() reads the whole body into memory and closes it, so the body cannot be read
            // a second time.
            String src = value.string();
            String decode = EncryptHelper.decryptBody(src, "XXTEA_KEY_PLACEHOLDER");
            return decode;
        }
    }

}
