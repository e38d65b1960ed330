/*
 * Sends a scalar Retrofit request value as an encrypted, gzipped text/plain body. String.valueOf
 * turns the value into text, which is encrypted with the BBNetwork encryption type and
 * ProjectHelper's key. The text is then checked for plain-looking JSON and compressed before it is
 * wrapped in the body.
 */
package com.ralbetec.android.game.adapter.network.converter;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

public class FrameworkScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Single shared instance, typed on Object so that it serves every scalar type; the private
     * constructor keeps it the only one.
     */
    public static final FrameworkScalarRequestBodyConverter<Object> INSTANCE = new FrameworkScalarRequestBodyConverter<>();
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("text/plain; charset=UTF-8");

    private FrameworkScalarRequestBodyConverter() {
    }

    /**
     * For example, 42 becomes "42" and a null value becomes "null" before encryption.
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        //前端加密
        String content = EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), String.valueOf(value));
        checkContent(content);

        byte[] bytes = content.getBytes();
        //压缩传输
        return RequestBody.create(MEDIA_TYPE, gzipWrapPostData(bytes));
    }

    private void checkContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Reports an analytics event when XXTEA is active yet the text starts with "{" and so
        // looks unencrypted; the request still goes out.
        if (BBNetwork.getInstance().getEncryptType() == EncryptTypeEnum.XXTEA && content.startsWith("{")) {
            BBGame.getInstance().upUmeng("z020", "GsonConverter", "当前为报文加密，但提交了明文");
        }
    }

    /**
     * Returns null if compression throws; on success the bytes hold the full gzip stream, trailer
     * included, since finish runs before toByteArray.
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
