/*
 * Adds a configure step to ILog so that BBLogger.init can pass the debug flag and the tag.
 */
package com.ralbetec.android.log;

import com.ralbetec.android.base.module.ILog;

public interface IBBLog extends ILog {

    void configure(int innerLogType, boolean isDebug, String tag);
}
