package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常和调用栈转字符串
 */
public final class StackTraceUtil {
    private StackTraceUtil() {
    }

    public static String getString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String ex2String(Throwable throwable) {
        return getString(throwable);
    }

    /**
     * 调试时打印当前调用栈，用于查找异常调用的来源
     */
    public static void printStack(String placementId) {
        if (LogUtil.isDebug()) {
            String stack = getString(new Throwable("stack"));
            LogUtil.iP(placementId, "stack", () -> stack);
        }
    }
}
