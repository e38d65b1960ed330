package com.ralbetec.android.util;

import android.os.SystemClock;

/**
 * 防止快速重复点击：check 在间隔内再次调用（同一 id）时返回 false，表示应忽略这次点击。
 */
public class DisableQuickClick {

    private static final long DEFAULT_INTERVAL = 500;
    private static final int NO_ID = 0;

    private long mLastTime = 0;
    private int mLastId = NO_ID;

    public boolean check() {
        return check(NO_ID, DEFAULT_INTERVAL);
    }

    public boolean check(int id) {
        return check(id, DEFAULT_INTERVAL);
    }

    /**
     * @return false 为重复点击（同一 id 且距上次未超过 interval 毫秒），true 为有效点击
     */
    public boolean check(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean quick = id == mLastId && now - mLastTime < interval;
        if (!quick) {
            mLastTime = now;
            mLastId = id;
        }
        return !quick;
    }
}
