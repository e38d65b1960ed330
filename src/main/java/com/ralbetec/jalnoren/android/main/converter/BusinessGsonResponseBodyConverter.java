/*
 * A Retrofit response converter. It reads the whole body as one string and decrypts it with the
 * same encryption key and project key used for requests. It logs the plaintext under the tag ad,
 * then parses it with the Gson TypeAdapter.
 */
package com.ralbetec.jalnoren.android.main.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BusinessGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

  private final Gson        gson;
  private final TypeAdapter<T> adapter;

  BusinessGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    //以下是解密内容，需根据实际情况调整。
    String data =
        EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptKey(), ProjectHelper.getProjectKey(),
                                     value.string());
    L.d("ad", "data: " + data);
    // Parses the decrypted text; malformed JSON surfaces as an exception from the adapter rather
    // than a null result.
    return adapter.fromJson(data);
  }
}
