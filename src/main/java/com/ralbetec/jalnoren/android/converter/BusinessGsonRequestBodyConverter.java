/*
 * Turns a Retrofit request object into an encrypted request body. Gson serializes the value as
 * JSON into an in-memory buffer. The JSON text is encrypted with the globally configured
 * encryption type and key. The encrypted string's bytes become the body. For XXTEA it refuses to
 * send when the key is empty or the output is not Base64, and fails the call with an IOException
 * instead.
 */
package com.ralbetec.jalnoren.android.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * <pre>
 *    用于定义请求的RequestBody，对body数据进行加密
 * </pre>
 */
final class BusinessGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * Used only to create the JSON writer, so the Gson instance's settings shape the serialized
     * output.
     */
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BusinessGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private byte[] gzipWrapPostData(byte[] waitzipData) {
        ByteArrayOutputStream byteOutputStream = null;
        GZIPOutputStream zipOutputStream = null;
        try {
            byteOutputStream = new ByteArrayOutputStream();
            zipOutputStream = new GZIPOutputStream(byteOutputStream);
            zipOutputStream.write(waitzipData);
            zipOutputStream.flush();
            zipOutputStream.finish();
            byte[] result = byteOutputStream.toByteArray();
            return result;
        } catch (Exception w) {
            w.printStackTrace();
            return null;
        } finally {
            try {
                if (zipOutputStream != null) {
                    zipOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        L.d("asd", "req convert: ");
        Buffer buffer = new Buffer();
        // Writes UTF-8 text straight into the okio buffer, so no intermediate string is built
        // during serialization.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);

        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain; without it the buffer could hold incomplete JSON when
        // it is read below.
        jsonWriter.close();
        // Read on every call, so a change to the global encryption type or key applies to the next
        // request.
        EncryptTypeEnum encryptTypeEnum = BBNetwork.getInstance().getEncryptType();
        String key = ProjectHelper.getXXteaKey();
        // Checked before encrypting so an empty XXTEA key fails with a clear message rather than
        // producing unusable output.
        if (encryptTypeEnum == EncryptTypeEnum.XXTEA && TextUtils.isEmpty(key)) {
            throw new IOException("Doing request body convert, but xxtea key is empty");
        }
        // Reading the byte array drains the buffer, and the JSON text is then encrypted as one
        // string.
        String encryptedData = EncryptHelper.encrypt(encryptTypeEnum, key, new String(buffer.readByteArray()));
        // The XXTEA result is expected to be Base64 text; anything else aborts the request.
        if (encryptTypeEnum == EncryptTypeEnum.XXTEA && !ProjectHelper.isBase64(encryptedData)) {
            throw new IOException("Doing request body convert, but encryptData is invalid base64 str");
        }
        byte[] postData = encryptedData.getBytes();

        // The body holds the encrypted text rather than plain JSON, though it is labeled as JSON.
        return RequestBody.create(MEDIA_TYPE, postData);
    }

}
