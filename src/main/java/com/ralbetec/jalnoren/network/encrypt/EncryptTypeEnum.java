package com.ralbetec.jalnoren.network.encrypt;

/**
 * 报文加密方式, type 为发给服务端的编号
 */
public enum EncryptTypeEnum {
    /**
     * 不加密
     */
    NONE(0),
    /**
     * XXTEA 加密后 Base64
     */
    XXTEA(1),
    /**
     * AES 加密后 Base64
     */
    AES(2),
    /**
     * 只做 Base64
     */
    BASE(3);

    private final int type;

    EncryptTypeEnum(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
