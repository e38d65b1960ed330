package com.ralbetec.android.game.adapter.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.NetworkConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import logging.LogUtils;

import codec.DataCodec;
import codec.SystemInfo;

final class FrameworkGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    FrameworkGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String result = value.string();
        String data = DataCodec.decrypt(NetworkConfig.getInstance().getEncryptionType(), SystemInfo.getKey(), result);
        LogUtils.debugWithTag("ad","data: "+data);

        return adapter.fromJson(data);
    }
}
