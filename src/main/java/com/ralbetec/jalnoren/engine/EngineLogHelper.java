/*
 * Prefixes each engine log message with a fixed tag, then sends it to the logger set through
 * setLogImpl, or to L.debug when none is set.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.android.base.util.L;

/**
 * 日志打印帮助类
 */
public class EngineLogHelper {
    static final String LOT_HEAD = "EngineManager";
    static IEngineLog mLogImpl;

    public static void printLog(String txt, Object... args) {
        // For example, "start" becomes "EngineManager#start".
        String mTxt = LOT_HEAD + "#" + txt;
        if (mLogImpl != null) mLogImpl.printLog(mTxt, args);
        else L.debug(mTxt, args);
    }

    public static void setLogImpl(IEngineLog impl) {
        // Passing null restores the default L.debug path.
        mLogImpl = impl;
    }

    /**
     * 引擎的日志类实现接口，可供外部对引擎提供的日志打印进行适配
     */
    public interface IEngineLog {
        void printLog(String txt, Object... args);
    }
}
