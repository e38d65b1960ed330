/*
 * Holds one record per account: an account id, a long date value, a bought flag and an int count,
 * on a DBSupport base. Each setter returns the same instance so calls can chain, e.g. new
 * CourseSellAccountBean().setAccountId(id).setBuy(true).setTimes(1).
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursesellconfig.db;

import com.ralbetec.android.db.crud.DBSupport;

public class CourseSellAccountBean extends DBSupport {
    private long accountId;
    private long date;
    private boolean isBuy;
    private int times;

    public CourseSellAccountBean setAccountId(long accountId) {
        this.accountId = accountId;
        return this;
    }

    /**
     * Writes the isBuy field, whose getter is isBuy() rather than getBuy().
     */
    public CourseSellAccountBean setBuy(boolean buy) {
        isBuy = buy;
        return this;
    }

    public CourseSellAccountBean setTimes(int times) {
        this.times = times;
        return this;
    }

    public CourseSellAccountBean setDate(long date) {
        this.date = date;
        return this;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getDate() {
        return date;
    }

    public int getTimes() {
        return times;
    }

    public boolean isBuy() {
        return isBuy;
    }
}
