package com.ralbetec.jalnoren.game.network.converter;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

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
        // Encrypts String.valueOf(value) with the network encryption type and key and sends it as
        // text/plain. getBytes() uses the default charset, which is UTF-8 on Android and matches
        // the media type.
        return RequestBody.create(MEDIA_TYPE, EncryptHelper.encrypt(
                BBNetwork
                        .getInstance().getEncryptType(),
                ProjectHelper.getXXteaKey(),
                String.valueOf(value)).getBytes());
    }
}
