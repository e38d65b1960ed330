/*
 * Turns a Retrofit request object into an encrypted JSON body. Gson writes the value as UTF-8 into
 * an Okio buffer. EncryptHelper then encrypts that text with the current BBNetwork encryption type
 * and ProjectHelper's key, and the result becomes an application/json body.
 * FrameworkScalarsConverterFactory creates this converter for non-scalar types on methods marked
 * with the FrameworkXXTeaHeader header.
 */
package com.ralbetec.android.game.adapter.network.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

final class FrameworkGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    FrameworkGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the writer into the buffer; reading the buffer before
        // this could miss buffered output.
        jsonWriter.close();
        //前端加密
        String content = EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), new String(buffer.readByteArray()));
        // Runs on the encrypted text, so the check sees exactly what will be sent.
        checkContent(content);

        // This body is sent uncompressed, unlike the scalar converter, which gzips its bytes.
        return RequestBody.create(MEDIA_TYPE, content.getBytes());
    }

    /**
     * In XXTEA mode a body beginning with "{" still looks like plain JSON, so an analytics event
     * is reported; the request is sent regardless.
     */
    private void checkContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (BBNetwork.getInstance().getEncryptType() == EncryptTypeEnum.XXTEA && content.startsWith("{")) {
            BBGame.getInstance().upUmeng("z020", "GsonConverter", "当前为报文加密，但提交了明文");
        }
    }

    /**
     * Gzips data in memory; finish writes the gzip trailer before toByteArray, and any failure
     * returns null.
     */
    private byte[] gzipWrapPostData(byte[] data) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.flush();
            gzip.finish();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzip != null) {
                    gzip.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
