package com.ralbetec.jalnoren.android.push.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.android.push.head.PushHeaderHelper;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 推送接口响应体：先用推送的 XXTea key 解密，再由 Gson 解析
 */
final class PushGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    PushGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String data = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), PushHeaderHelper.getXxteaKey(), value.string());
            return adapter.fromJson(data);
        } finally {
            value.close();
        }
    }
}
