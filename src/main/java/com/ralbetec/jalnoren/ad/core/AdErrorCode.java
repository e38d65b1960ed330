package com.ralbetec.jalnoren.ad.core;

/**
 * 展示阶段的错误码
 */
public final class AdErrorCode {
    /** 展示超时 */
    public static final int ShowTimeOut = CoreErrorCode.showTimeout;

    private AdErrorCode() {
    }
}
