package com.ralbetec.android.base.util;

/**
 * 日志工具 L 的另一个名字
 */
public final class LogUtil extends L {

    private LogUtil() {
    }
}
