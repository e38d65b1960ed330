/*
 * Retrofit request converter that follows PrivacyGsonRequestBodyConverter step for step, except
 * that the body is labelled text/html. The value is serialized to JSON, encrypted with the
 * BBNetwork type and the ProjectHelper key, and sent as bytes.
 */
package com.ralbetec.android.productprivacy.base.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class PrivacyHtmlRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Only this media type differs from the octet-stream converter; the body is still encrypted
     * JSON, not HTML markup.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/html;");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    PrivacyHtmlRequestBodyConverter(Gson gson, TypeAdapter<T> adapter){
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Returns a gzip-compressed copy of postBytes, or null if compression throws; finish() writes
     * the gzip trailer before the bytes are collected.
     */
    private byte[] gzipWrapPostData(byte[] postBytes) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzipout = null;
        try {
            baos = new ByteArrayOutputStream();
            gzipout = new GZIPOutputStream(baos);
            gzipout.write(postBytes);
            gzipout.flush();
            gzipout.finish();
            result = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gzipout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer into the buffer, so the complete JSON is present before it is
        // read.
        jsonWriter.close();

        // The JSON bytes are decoded, and the encrypted string encoded, with the platform default
        // charset (UTF-8 on Android).
        byte[] post_data = EncryptHelper.encrypt( BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), new String(buffer.readByteArray())).getBytes();

        return RequestBody.create(MEDIA_TYPE, post_data);
    }
}
