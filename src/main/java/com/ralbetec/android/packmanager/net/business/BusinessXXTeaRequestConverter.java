/*
 * Retrofit request converter: Gson's adapter writes the body as UTF-8 JSON into an Okio buffer,
 * and the buffered bytes are turned into a String. EncryptHelper then encrypts that string with
 * BBNetwork's encryption type and ProjectHelper's key, and the encrypted string's bytes become the
 * request body.
 */
package com.ralbetec.android.packmanager.net.business;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Serializes the body to JSON, then encrypts it with the network encryption type and the XXTea
 * key. The server must decrypt it with the same pair.
 */
final class BusinessXXTeaRequestConverter<T> implements Converter<T, RequestBody> {

    /**
     * What is sent is the encrypted string, not JSON, so the body is labelled as a UTF-8 octet
     * stream.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessXXTeaRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private byte[] gzipWrapPostData(byte[] data) {
        GZIPOutputStream gzipOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gzipOutputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);// 处理value
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter; without it,
        // characters still held in the writer would be missing from the buffer read below.
        jsonWriter.close();
        // new String(bytes) and getBytes() use the platform default charset, which on Android is
        // UTF-8, matching the writer above.
        return RequestBody.create(MEDIA_TYPE,
                EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), new String(buffer.readByteArray())).getBytes());
    }
}
