package com.ralbetec.jalnoren.core.service.diff;

/**
 * 默认加解密
 * <br/>
 */
public enum AppDefaultHeader {
    /**
     * aes
     */
    AES,

    /**
     * xxtea
     */
    XXTEA
}
