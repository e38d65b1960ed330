package com.ralbetec.android.util;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

/**
 * AES 加解密(Base64 文本), 与网络库的 AES 报文同一做法
 */
public final class CodeAES {

    private CodeAES() {
    }

    public static String encode(String text, String key) {
        return EncryptHelper.encrypt(EncryptTypeEnum.AES, key, text);
    }

    public static String decode(String text, String key) {
        return EncryptHelper.decrypt(EncryptTypeEnum.AES, key, text);
    }
}
