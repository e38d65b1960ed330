package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 返回数据用与请求体相同的 AES 密钥解密后交给 adapter; 不能解密时按明文解析
 */
public final class BBMResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final TypeAdapter<T> adapter;

    public BBMResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String text = value.string();
            String data = null;
            try {
                String aesKey = BaseBB.getCrypto().getAesKey(BBMCoreUtil.getContext(), "");
                data = BaseBB.getCrypto().decryptByAes(text, aesKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adapter.fromJson(TextUtils.isEmpty(data) ? text : data);
        } finally {
            value.close();
        }
    }
}
