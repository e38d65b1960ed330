/*
 * Retrofit request converter that serializes a value to JSON through a Gson type adapter, writing
 * UTF-8 into an in-memory okio Buffer. It then reads the JSON back as a string and passes it to
 * EncryptHelper.encrypt. The encryption type comes from the BBNetwork singleton and the key from
 * AdHeaderHelper. The bytes of the returned string become the body, labelled as UTF-8 JSON.
 */
package com.ralbetec.android.ad.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.android.ad.helper.AdHeaderHelper;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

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

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Content type sent with every body, even though the payload is the output of encrypt.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private byte[] gzipWrapPostData(byte[] plainText) {
        ByteArrayOutputStream os = null;
        GZIPOutputStream gos = null;
        try {
            os = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(os);
            gos.write(plainText);
            gos.flush();
            gos.finish();
            return os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                gos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading before
        // this could return truncated JSON.
        jsonWriter.close();
        //支持内容的xxtea加密
        String data = EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptType(), AdHeaderHelper.getXxteaKey(), new String(buffer.readByteArray()));
        return RequestBody.create(MEDIA_TYPE, data.getBytes());
    }
}
