package com.ralbetec.jalnoren.jianmu.network.converter;

import com.ralbetec.jalnoren.network.NetworkHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import util.CryptoUtils;
import util.SystemInfo;

public class JianMuRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * The converter keeps no state, so one shared instance serves every request.
     */
    static final JianMuRequestBodyConverter<Object> INSTANCE = new JianMuRequestBodyConverter<>();
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        // The key is read on every call. A null value is encrypted as the text "null".
        return RequestBody.create(MEDIA_TYPE, CryptoUtils.encrypt(NetworkHelper.getInstance().getKey(),
                SystemInfo.getInfo(), String.valueOf(value)).getBytes());
    }

    private JianMuRequestBodyConverter() {
    }
}
