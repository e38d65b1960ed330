/*
 * Turns a Retrofit response body into T. It reads the body as text, decrypts it with AES and a key
 * fixed in this class, then parses the resulting JSON with the TypeAdapter.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 该类是Retrofit返回的数据转换器，使用该库自动通过AES进行解密
 */
final class ConfigNestedProductResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ConfigNestedProductResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Both the encryption type and the key are fixed here, so the BBNetwork encryption setting
        // and ProjectHelper play no part in this converter.
        String data = EncryptHelper.decrypt(EncryptTypeEnum.AES, "YOUR_AES_KEY_HERE", value.string());
        L.d("config", "data: " + data);
        return adapter.fromJson(data);
    }
}
