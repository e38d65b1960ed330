package com.ralbetec.android.sign.util;

/**
 * 签名模块的校验模式, BBSignature 创建时写入
 */
public final class ProtectCheckHelper {

    public static boolean IS_DEBUG = false;

    private ProtectCheckHelper() {
    }
}
