/*
 * Converts a request object to JSON with the Gson adapter picked by BBMConverterFactory, encrypts
 * the text with AES and sends it as an octet-stream body. When encryption returns null, the plain
 * JSON is sent instead.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class BBMRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * 请求体类型
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public BBMRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        final JsonWriter jsonWriter = gson.newJsonWriter(writer);

        //将value里面的字段进行gson转成String，写到jsonWriter里面
        adapter.write(jsonWriter, value);

        // Closing flushes the OutputStreamWriter into the buffer; reading before that could miss
        // bytes still held by the writer.
        jsonWriter.close();
        // Uses the platform default charset, which is UTF-8 on Android, to match the UTF-8 writer.
        String requestData = new String(buffer.readByteArray());

        String AESKey = BaseBB.getCrypto().getAesKey(BBMCoreUtil.getContext(), "");
        String bodyData = BaseBB.getCrypto().encryptByAes(requestData, AESKey);
        if (bodyData == null) {
            bodyData = requestData;
        }
        return RequestBody.create(MEDIA_TYPE, bodyData.getBytes());
    }
}
