package com.ralbetec.jalnoren.game.network.converter;

import lib.network.base.NetworkConfig;
import lib.network.base.util.EncryptParamHelper;
import lib.network.base.util.EncryptUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * <p>描述：请求转换器，游戏</p>
 */
public class GameRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Shared instance with no state. The type parameter plays no part at runtime.
     */
    static final GameRequestBodyConverter<Object> INSTANCE = new GameRequestBodyConverter<>();
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    private GameRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) {
        // Encrypts String.valueOf(value) with the configured key and extra key and sends it as
        // text/plain. getBytes() uses the default charset, which is UTF-8 on Android and matches
        // the media type.
        return RequestBody.create(MEDIA_TYPE, EncryptUtils.encrypt(
                NetworkConfig
                        .getInstance().getEncryptKey(),
                EncryptParamHelper.getExtraKey(),
                String.valueOf(value)).getBytes());
    }
}
