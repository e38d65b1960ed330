package com.ralbetec.android.ad.bean;

/**
 * Answer of the ad server: a result code ("0" is success, "VerClose" a closed version) and the
 * payload, which is null when the server sent none.
 */
public class AdConfigBean<T> {
    private String resultCode;
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }
}
