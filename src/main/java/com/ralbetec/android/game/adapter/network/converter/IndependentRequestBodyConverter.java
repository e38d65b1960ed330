package com.ralbetec.android.game.adapter.network.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Sends a request of the game's own (independent) servers as it is, without the framework's
 * encryption.
 */
final class IndependentRequestBodyConverter implements Converter<Object, RequestBody> {
    static final IndependentRequestBodyConverter INSTANCE = new IndependentRequestBodyConverter();
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(Object value) {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
