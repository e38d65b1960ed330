package com.ralbetec.android.base.util;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.ILog;

/**
 * 日志工具：转给 BBModuleManager 中登记为 "log" 的模块（BBLogger 提供的 ILog），未登记时不输出。
 * 单参数的方法只打印内容，多参数的方法第一个参数是 tag。
 * 每个方法直接调用 ILog，不经过其他中间方法：KLog 按固定的栈深度取调用者的文件和行号。
 */
public class L {

    protected L() {
    }

    private static ILog log() {
        IModule module = BBModuleManager.getModule("log");
        if (module != null) {
            Object impl = module.getIModuleImpl();
            if (impl instanceof ILog) {
                return (ILog) impl;
            }
        }
        return null;
    }

    /**
     * 是否输出日志
     */
    public static void showLog(boolean isShow) {
        ILog log = log();
        if (log != null) log.showLog(isShow);
    }

    public static void d(Object msg) {
        ILog log = log();
        if (log != null) log.debug(msg);
    }

    public static void d(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void debug(Object msg) {
        ILog log = log();
        if (log != null) log.debug(msg);
    }

    public static void debug(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void debugWithTag(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void e(Object msg) {
        ILog log = log();
        if (log != null) log.warn(msg);
    }

    public static void e(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

    public static void error(Object msg) {
        ILog log = log();
        if (log != null) log.warn(msg);
    }

    public static void error(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

    public static void i(Object msg) {
        ILog log = log();
        if (log != null) log.info(null, msg);
    }

    public static void i(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.info(tag, msgs);
    }

    public static void info(Object msg) {
        ILog log = log();
        if (log != null) log.info(null, msg);
    }

    public static void info(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.info(tag, msgs);
    }

    public static void log(Object msg) {
        ILog log = log();
        if (log != null) log.debug(msg);
    }

    public static void log(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void logDebug(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void logDetail(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.verboseWithTag(tag, msgs);
    }

    public static void logError(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

    public static void logException(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

    public static void logInfo(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.info(tag, msgs);
    }

    public static void logMessage(Object msg) {
        ILog log = log();
        if (log != null) log.debug(msg);
    }

    public static void logMessage(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void logNotice(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.info(tag, msgs);
    }

    public static void logTagged(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void logThrowable(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

    public static void logTrace(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.verboseWithTag(tag, msgs);
    }

    public static void logWithTag(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void print(Object msg) {
        ILog log = log();
        if (log != null) log.debug(msg);
    }

    public static void print(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void printWithTag(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void record(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.debugWithTag(tag, msgs);
    }

    public static void trace(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.verboseWithTag(tag, msgs);
    }

    public static void verbose(Object msg) {
        ILog log = log();
        if (log != null) log.verbose(msg);
    }

    public static void verbose(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.verboseWithTag(tag, msgs);
    }

    public static void w(Object msg) {
        ILog log = log();
        if (log != null) log.warn(msg);
    }

    public static void w(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

    public static void warn(Object msg) {
        ILog log = log();
        if (log != null) log.warn(msg);
    }

    public static void warn(String tag, Object... msgs) {
        ILog log = log();
        if (log != null) log.warnWithTag(tag, msgs);
    }

}
