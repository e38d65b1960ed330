package com.ralbetec.jalnoren.ad.core.internal.util;

/**
 * 调试设置
 */
public final class DebugUtil {
    /** 调试时加到 AdMob 测试设备里的设备 id */
    public static volatile String admobTestId = "";

    private DebugUtil() {
    }
}
