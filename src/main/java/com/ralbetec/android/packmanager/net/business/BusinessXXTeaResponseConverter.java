package com.ralbetec.android.packmanager.net.business;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BusinessXXTeaResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessXXTeaResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        /**-----------getString默认取UTF-8编码-----------*/
        String data = value.string();
        // OkHttp's string() consumes the body, so it can be read only once. Decryption uses the
        // same type and key as the request converter.
        String responseData = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), data);
        Log.e("ConverterFactory", "Response Data length: " + (responseData == null ? 0 : responseData.length()));
        return adapter.fromJson(responseData);
    }
}
