/*
 * Retrofit converter that reverses the request encoding. It reads the whole response body as text,
 * decrypts it with the same BBNetwork encryption type and ProjectHelper key, and parses the result
 * with the Gson adapter.
 */
package com.ralbetec.android.productprivacy.base.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class PrivacyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;


    PrivacyGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter){//构造的时候需要传入Gson
        this.gson = gson;
        this.adapter = adapter;
    }
    @Override
    public T convert(ResponseBody value) throws IOException {
        String key = ProjectHelper.getXXteaKey();
        // value.string() reads and consumes the entire body, so the body can be read only once.
        String dataStr = EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), key, value.string());
        return adapter.fromJson(dataStr);
    }
}
