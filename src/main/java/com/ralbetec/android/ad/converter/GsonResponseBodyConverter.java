package com.ralbetec.android.ad.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.ad.helper.AdHeaderHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Decrypts the answer of an AdXXTeaHeader endpoint with the ad XXTea key, then parses it with the
 * factory's adapter; the counterpart of GsonRequestBodyConverter.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String data = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), AdHeaderHelper.getXxteaKey(), value.string());
            return adapter.fromJson(data);
        } finally {
            value.close();
        }
    }
}
