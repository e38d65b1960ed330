/*
 * Retrofit converter factory that applies encryption only to methods whose @Headers annotation has
 * a line containing the fully qualified name of FrameworkXXTeaHeader. For those methods, scalar
 * request types get FrameworkScalarRequestBodyConverter and other types get
 * FrameworkGsonRequestBodyConverter. Responses get a per-type converter from
 * FrameworkScalarResponseBodyConverters or, for other types, FrameworkGsonResponseBodyConverter.
 * Any other method gets null, so Retrofit tries the next registered factory. One Gson instance is
 * shared by all converters a factory creates.
 */
package com.ralbetec.android.game.adapter.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.game.adapter.network.header.FrameworkXXTeaHeader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

/**
 * {@link Converter.Factory} for reading/writing scalars http server .
 */
public class FrameworkScalarsConverterFactory extends BaseConverterFactory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static FrameworkScalarsConverterFactory create() {
        // Each call builds a new factory with a default Gson; the constructor is private, so
        // custom Gson settings cannot be passed in.
        return new FrameworkScalarsConverterFactory(new Gson());
    }


    private final Gson gson;

    private FrameworkScalarsConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method annotations are checked; annotations on the body parameter play no part.
        for (Annotation method : methodAnnotations) {
            if (method instanceof Headers) {
                String[] value = ((Headers) method).value();
                for (String s : value) {
                    // Matching is by substring, so a header line may hold other text as long as it
                    // contains the class name; the first matching line decides the result.
                    if (s.contains(FrameworkXXTeaHeader.class.getName())) {
                        // Strings, primitives and their boxed forms count as scalars: an int or
                        // String body, for example, is sent as encrypted gzipped text rather than
                        // as JSON.
                        if (type == String.class
                                || type == Boolean.class
                                || type == boolean.class
                                || type == Byte.class
                                || type == byte.class
                                || type == Character.class
                                || type == char.class
                                || type == Double.class
                                || type == double.class
                                || type == Float.class
                                || type == float.class
                                || type == Integer.class
                                || type == int.class
                                || type == Long.class
                                || type == long.class
                                || type == Short.class
                                || type == short.class) {
                            return FrameworkScalarRequestBodyConverter.INSTANCE;
                        }
                        // Any other type, such as a data class or a Map, is written as JSON
                        // through a Gson adapter.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new FrameworkGsonRequestBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Null tells Retrofit that this factory does not handle the method, so a converter factory
        // registered after it is used instead.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                        Retrofit retrofit) {
        // For responses Retrofit passes the method annotations here, so the same @Headers line
        // also selects decryption.
        for (Annotation method : annotations) {
            if (method instanceof Headers) {
                String[] value = ((Headers) method).value();
                for (String s : value) {
                    if (s.contains(FrameworkXXTeaHeader.class.getName())) {
                        // The checks run in a fixed order and the first type match returns; a
                        // primitive and its boxed form share one converter.
                        if (type == String.class) {
                            return FrameworkScalarResponseBodyConverters.StringResponseBodyConverter.INSTANCE;
                        }
                        if (type == Boolean.class || type == boolean.class) {
                            return FrameworkScalarResponseBodyConverters.BooleanResponseBodyConverter.INSTANCE;
                        }
                        if (type == Byte.class || type == byte.class) {
                            return FrameworkScalarResponseBodyConverters.ByteResponseBodyConverter.INSTANCE;
                        }
                        if (type == Character.class || type == char.class) {
                            return FrameworkScalarResponseBodyConverters.CharacterResponseBodyConverter.INSTANCE;
                        }
                        if (type == Double.class || type == double.class) {
                            return FrameworkScalarResponseBodyConverters.DoubleResponseBodyConverter.INSTANCE;
                        }
                        if (type == Float.class || type == float.class) {
                            return FrameworkScalarResponseBodyConverters.FloatResponseBodyConverter.INSTANCE;
                        }
                        if (type == Integer.class || type == int.class) {
                            return FrameworkScalarResponseBodyConverters.IntegerResponseBodyConverter.INSTANCE;
                        }
                        if (type == Long.class || type == long.class) {
                            return FrameworkScalarResponseBodyConverters.LongResponseBodyConverter.INSTANCE;
                        }
                        if (type == Short.class || type == short.class) {
                            return FrameworkScalarResponseBodyConverters.ShortResponseBodyConverter.INSTANCE;
                        }
                        // Non-scalar response types are decrypted and then parsed as JSON, e.g. a
                        // response class declared as the method's return type.
                        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                        return new FrameworkGsonResponseBodyConverter<>(gson, adapter);
                    }
                }
            }
        }
        // Unmarked methods fall through to later factories.
        return null;
    }
}
