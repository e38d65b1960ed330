/*
 * Lets Retrofit use the game converters only for service methods that opt in through a @Headers
 * entry naming GameXXTeaHeader. requestBodyConverter hands back the shared
 * GameRequestBodyConverter. responseBodyConverter hands back the shared string response converter
 * when the declared type is String. In every other case each returns null, so Retrofit moves on to
 * its next factory.
 */
package com.ralbetec.jalnoren.game.network.converter;

import com.ralbetec.jalnoren.game.network.header.GameXXTeaHeader;

import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * <p>描述：游戏相关xxtea请求body转换器 </p>
 */
public class GameConverterFactory extends BaseConverterFactory {
    /**
     * Instances come only from create().
     */
    private GameConverterFactory() {
    }

    /**
     * 参数加密转换
     */
    public static GameConverterFactory create() {
        return new GameConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                      Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations,
                                                      Retrofit retrofit) {
        for (Annotation annotation : methodAnnotations) {
            if ((annotation instanceof Headers)) {
                Headers headers = (Headers) annotation;
                String[] strings = headers.value();
                for (String string : strings) {
                    // Matches when any header string contains GameXXTeaHeader's fully qualified
                    // class name, so a header that merely includes that name as a substring also
                    // matches.
                    if (string.contains(GameXXTeaHeader.class.getName())) {
                        return GameRequestBodyConverter.INSTANCE;
                    }
                }
            }
        }
        // Returning null tells Retrofit to ask later factories for a request body converter.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if ((annotation instanceof Headers)) {
                Headers headers = (Headers) annotation;
                String[] strings = headers.value();
                for (String string : strings) {
                    // The response converter yields a String, so it is offered only when the
                    // method's declared body type is exactly String.class; a generic or any other
                    // type falls through.
                    if (string.contains(GameXXTeaHeader.class.getName())
                            && type == String.class) {
                        return GameResponseBodyConverters$StringResponseBodyConverter.INSTANCE;
                    }
                }
            }
        }
        // Returning null tells Retrofit to ask later factories for a response converter.
        return null;
    }


}
