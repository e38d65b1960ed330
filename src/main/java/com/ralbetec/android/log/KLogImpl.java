/*
 * Adapts the static KLog logger to IBBLog by forwarding each method to the matching KLog call.
 * State such as the enabled flag and the default tag therefore lives in KLog and is shared by all
 * instances.
 */
package com.ralbetec.android.log;

import com.ralbetec.android.log.klog.KLog;

public class KLogImpl implements IBBLog {

    @Override
    public void configure(int innerLogType, boolean isDebug, String tag) {
        KLog.configure(isDebug, tag);
    }

    @Override
    public void debug(Object msg) {
        //调试信息
        KLog.debug(msg);
    }

    @Override
    public void debugWithTag(String tagName, Object... objects) {
        //调试信息
        KLog.debugWithTag(tagName, objects);
    }

    @Override
    public void warn(Object msg) {
        //警告类型
        KLog.warn(msg);
    }

    @Override
    public void verbose(Object msg) {
        //详细信息
        KLog.verbose(msg);
    }

    @Override
    public void verboseWithTag(String tagName, Object... objects) {
        //详细信息
        KLog.verboseWithTag(tagName, objects);
    }

    @Override
    public void warnWithTag(String tagName, Object... objects) {
        //警告类型
        KLog.warnWithTag(tagName, objects);
    }

    @Override
    public void info(String tagName, Object... objects) {
        //正常的附加信息
        KLog.info(tagName, objects);
    }

    @Override
    public void showLog(boolean isShow) {
        KLog.setEnabled(isShow);
    }

}
