package com.ralbetec.android.base.log;

import com.ralbetec.android.base.util.L;

/**
 * 日志工具 L 的另一个名字
 */
public final class BaseLogger extends L {

    private BaseLogger() {
    }
}
