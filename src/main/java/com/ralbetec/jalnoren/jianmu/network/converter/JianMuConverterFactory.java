/*
 * Picks Retrofit converters by reading the @Headers annotation on each service method. A method
 * whose header lines contain the fully qualified name of JianMuXXTeaHeader gets the encrypting
 * request converter. If its declared return type is exactly String, it also gets the decrypting
 * response converter. For every other method, both lookups return null, so Retrofit moves on to
 * the next converter factory registered after this one.
 */
package com.ralbetec.jalnoren.jianmu.network.converter;

import com.ralbetec.jalnoren.jianmu.network.header.JianMuXXTeaHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * 自定义转换器工厂，根据注解，分别使用不同的转换器
 */
public class JianMuConverterFactory extends BaseConverterFactory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only method annotations are scanned; parameter annotations and the body type are
        // ignored, so a marked method has any body type encrypted.
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                String[] values = ((Headers) annotation).value();
                for (String value : values) {
                    // This is a substring test on each header line, and the first line that
                    // contains the class name wins.
                    if (value.contains(JianMuXXTeaHeader.class.getName())) {
                        return JianMuRequestBodyConverter.INSTANCE;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            // This is an identity check on the type, so a marked method returning anything other
            // than String gets null here and its response is not decrypted by this factory.
            if (annotation instanceof Headers &&
                    type == String.class) { //这里只处理了String类型的返回
                String[] values = ((Headers) annotation).value();
                for (String value : values) {
                    if (value.contains(JianMuXXTeaHeader.class.getName())) {
                        return JianMuResponseBodyConverters.StringResponseBodyConverter.INSTANCE;
                    }
                }
            }
        }
        return null;
    }

    private JianMuConverterFactory() {
    }

    /**
     * The constructor is private, so instances are created only here; the factory has no fields,
     * and each call returns a new one.
     */
    public static JianMuConverterFactory create() {
        return new JianMuConverterFactory();
    }
}
