package com.ralbetec.android.base.module;

/**
 * 日志模块接口
 */
public interface ILog {

    void debug(Object msg);

    void debugWithTag(String tagName, Object... objects);

    void warn(Object msg);

    void verbose(Object msg);

    void verboseWithTag(String tagName, Object... objects);

    void warnWithTag(String tagName, Object... objects);

    void info(String tagName, Object... objects);

    /**
     * 是否输出日志
     */
    void showLog(boolean isShow);
}
