package com.ralbetec.android.base.module;

import android.content.Context;

/**
 * 获取签名的接口
 */
public interface ISignature {

    /**
     * 获取签名，用于加密
     *
     * @param context
     * @return
     */
    String getSecretKey(Context context);

    /**
     * 获取AES 密钥
     *
     * @param context
     * @param alias
     * @return
     */
    String getAesKey(Context context, String alias);

    /**
     * 获取广告密钥
     *
     * @param context
     * @return
     */
    String getADSecretKey(Context context);

    String getXXTeaKey(Context context);

    String getADXXTeaKey(Context context);

    /**
     * Both AES methods take the key as a String, the same type getAesKey returns.
     */
    String encryptByAes(String text,String key);

    String decryptByAes(String text,String key);

}
