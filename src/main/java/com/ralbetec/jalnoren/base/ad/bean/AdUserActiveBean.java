/*
 * Stores a user's active time as a database record through DBSupport, keeping a running total in
 * seconds and the last record time in milliseconds. Because the units differ, intervals measured
 * between timestamps must be converted before they are added.
 */
package com.ralbetec.jalnoren.base.ad.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class AdUserActiveBean extends DBSupport {
    /**  最后一次记录的时间, ms*/
    private long lastRecordTimeInMills;
    /**  总活跃时长，秒*/
    private long totalActiveSeconds;

    public void addTotalActiveSeconds(long addActiveSeconds) {
        // Adds without any bound or sign check, so a negative argument lowers the total.
        this.totalActiveSeconds += addActiveSeconds;
    }

    public void setLastRecordTimeInMills(long lastRecordTimeInMills) {
        this.lastRecordTimeInMills = lastRecordTimeInMills;
    }

    public long getLastRecordTimeInMills() {
        return lastRecordTimeInMills;
    }

    public long getTotalActiveSeconds() {
        return totalActiveSeconds;
    }

    @Override
    public String toString() {
        return "AdUserActiveBean{" +
                "lastRecordTimeInMills=" + lastRecordTimeInMills +
                ", totalActiveSeconds=" + totalActiveSeconds +
                '}';
    }
}
