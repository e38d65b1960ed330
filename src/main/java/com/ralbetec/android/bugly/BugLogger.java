package com.ralbetec.android.bugly;

import java.util.Map;

/**
 * bug 收集模块的日志与异常上报
 */
public interface BugLogger {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void reportException(Throwable e);

    /**
     * @param categroy      异常分类
     * @param key           异常标识
     * @param dataMessage   异常数据
     * @param detailMessage 异常详情
     * @param params        附加参数
     */
    void reportExceptionMessage(int categroy, String key, String dataMessage, String detailMessage, Map<String, String> params);

    void reportExceptionMessage(String stactTrace, Map<String, String> params);

    void testCrash();

    void destroy();
}
