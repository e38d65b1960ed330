/*
 * Turns a Retrofit request value into a plain-text body by encrypting its string form with the
 * network module's current encryption type and key. The one shared instance serves every value
 * type. A gzip helper can also compress a byte array in memory.
 */
package com.ralbetec.android.privacy.library.network;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final ScalarRequestBodyConverter<Object> INSTANCE =
            new ScalarRequestBodyConverter<>();

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    private ScalarRequestBodyConverter() {
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // String.valueOf turns a null value into the text "null", so a null is encrypted rather
        // than rejected. The type and key are read again on each call.
        String encryptJson = EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), String.valueOf(value));
        return RequestBody.create(MEDIA_TYPE, encryptJson.getBytes());
    }

    private byte[] gzipWrapPostData(byte[] postData) {
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(postData);
            gzipOutputStream.flush();
            // finish writes the gzip trailer, so the bytes read next form a complete stream. Any
            // exception ends with a null result.
            gzipOutputStream.finish();
            return bos.toByteArray();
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
}
