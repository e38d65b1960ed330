/*
 * Turns a Retrofit response body into T in three steps. It reads the whole body as text, decrypts
 * it with the BBNetwork singleton's current encryption type and the key from ProjectHelper, then
 * parses the plaintext JSON with the TypeAdapter.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 该类是Retrofit返回的数据转换器，解密后通过Gson解析
 */
final class ConfigGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ConfigGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() reads the whole body into memory in one pass, so it cannot be read again after
        // this.
        String data = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getSecretKey(),value.string());
        // Logs the full decrypted payload under the "config" tag.
        L.d("config","data: " + data);
        return adapter.fromJson(data);
    }
}
