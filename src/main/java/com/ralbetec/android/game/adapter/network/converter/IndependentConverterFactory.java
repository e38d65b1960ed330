/*
 * Picks Retrofit converters from the marker strings in a service method's @Headers annotation. For
 * request bodies it returns IndependentRequestBodyConverter only when a method carries the exact
 * INDEPENDENT_HEAD_STR marker. For response bodies it accepts either that marker or the
 * FrameworkXXTeaHeader marker, and then chooses by declared type: String and the primitive types
 * and their boxed forms get a scalar converter, and any other type gets a Gson-backed converter.
 * When no marker matches, both methods return null so that Retrofit falls through to the next
 * registered factory.
 */
package com.ralbetec.android.game.adapter.network.converter;

import com.google.gson.Gson;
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

public class IndependentConverterFactory extends BaseConverterFactory {

    public static final String INDEPENDENT_HEAD_STR="dynamic-header:independent";
    private final Gson gson;

    /**
     * Private, so instances come only from create(). The Gson instance is shared by every Gson
     * converter that this factory hands out.
     */
    private IndependentConverterFactory(Gson gson) {

        this.gson=gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method-level annotations are scanned, because @Headers sits on the method and not
        // on the body parameter.
        for (Annotation methodAnnotation : methodAnnotations) {
            if (methodAnnotation instanceof Headers) {
                String[] values = ((Headers) methodAnnotation).value();
                for (String headerName : values) {
                    // Methods marked only with the XXTea header get no request converter here and
                    // are left to another factory.
                    if(INDEPENDENT_HEAD_STR.equals(headerName)){
                        return IndependentRequestBodyConverter.INSTANCE;
                    }
                }

            }
        }
        // Null is Retrofit's signal that this factory declines the body, so the next factory is
        // asked.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For response bodies Retrofit passes the method's annotations as this array, so @Headers
        // is visible here as well.
        for (Annotation methodAnnotation : annotations) {
            if (methodAnnotation instanceof Headers) {
                String[] values = ((Headers) methodAnnotation).value();
                for (String headerName : values) {
                    // The contains check matches FRAMEWORK_XXTEA_HEAD_STR, because that constant
                    // is "dynamic-header:" followed by exactly this fully qualified class name.
                    if (headerName.contains(FrameworkXXTeaHeader.class.getName())||headerName.equals(INDEPENDENT_HEAD_STR)) {
                        // The == comparisons only hit exact Class objects. A parameterized type
                        // such as List<String> never matches one and goes to the Gson fallback.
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
                        // Fallback for every other declared type: the response body is bound with
                        // a Gson adapter looked up for that exact type.
                        return new FrameworkGsonResponseBodyConverter<>(this.gson,this.gson.getAdapter(TypeToken.get(type)));
                    }
                }
            }

        }

        return null;
    }



    /**
     * Builds the factory around a default-configured Gson.
     */
    public static IndependentConverterFactory create() {

        return new IndependentConverterFactory(new Gson());
    }
}
