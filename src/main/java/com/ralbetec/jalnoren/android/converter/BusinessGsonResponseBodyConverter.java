/*
 * Reverses the request encryption for responses. It reads the whole body as a string and decrypts
 * it with the same global type and key. It parses the JSON with the adapter, then hands any
 * BaseResponse to the shared validator before returning it.
 */
package com.ralbetec.jalnoren.android.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * <pre>
 *    用于定义业务请求的ResponseBody，主要实现业务数据的解密过程
 * </pre>
 */
final class BusinessGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reading the string loads the entire body into memory and consumes it, so the body cannot
        // be read again afterwards.
        String data = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), value.string());
        L.d("bbnetwork", "data: " + data);
        T result = adapter.fromJson(data);
        // A JSON null gives a null result, which fails instanceof and skips validation.
        if (result instanceof BaseResponse) {
            ResponseValidations.getInstance().validate((BaseResponse) result);
        }
        return result;
    }
}
