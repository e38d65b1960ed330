/*
 * Encrypts every request body into a plain-text body: the value is turned into a string, encrypted
 * with the current network encryption type and the key from ProjectHelper, and sent as bytes.
 */
package com.ralbetec.jalnoren.jianmu.network.converter;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;


public class JianMuRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * The factory hands out this single shared instance; it holds no fields, so one object serves
     * every call.
     */
    static final JianMuRequestBodyConverter<Object> INSTANCE = new JianMuRequestBodyConverter<>();
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        // String.valueOf turns a null body into the text "null" before encryption; the encryption
        // type is read again on each call.
        return RequestBody.create(MEDIA_TYPE, EncryptHelper.encrypt(BBNetwork.getInstance().getEncryptType(),
                ProjectHelper.getXXteaKey(), String.valueOf(value)).getBytes());
    }

    private JianMuRequestBodyConverter() {
    }
}
