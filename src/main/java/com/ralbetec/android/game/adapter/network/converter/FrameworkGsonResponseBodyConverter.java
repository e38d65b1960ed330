/*
 * Decrypts a response body with the current BBNetwork encryption type and ProjectHelper's key,
 * logs the decrypted text under tag "ad", and parses it with the Gson adapter for the target type.
 */
package com.ralbetec.android.game.adapter.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.ralbetec.android.base.util.L;

import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

final class FrameworkGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    FrameworkGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body can only be read
        // once.
        String result = value.string();
        String data = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), result);
        L.debugWithTag("ad","data: "+data);

        return adapter.fromJson(data);
    }
}
