package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

/**
 * 请求头的加密方式
 */
public final class EncryptTypeHelper {

    private EncryptTypeHelper() {
    }

    /**
     * The type BBNetwork is set to, or NONE when that type needs a key (XXTEA, AES) and the header has
     * none.
     */
    public static EncryptTypeEnum getEncryptType(BaseHeader header) {
        EncryptTypeEnum type = BBNetwork.getInstance().getEncryptType();
        if (type == null) {
            return EncryptTypeEnum.NONE;
        }
        boolean needsKey = type == EncryptTypeEnum.XXTEA || type == EncryptTypeEnum.AES;
        if (needsKey && (header == null || TextUtils.isEmpty(header.getXXteaKey()))) {
            return EncryptTypeEnum.NONE;
        }
        return type;
    }
}
