package com.ralbetec.android.productprivacy.base.proc;

import android.content.Context;

/**
 * 进程启动记录
 */
public interface IProcStats {

    /**
     * 清除记录，下次主进程启动算作首次启动
     */
    void resetStats(Context context);
}
