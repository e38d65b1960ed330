package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Eye-distance checks on one day and how many of them found the child too close.
 */
public class UserDistanceEntry extends DBSupport {
    private int createDay;
    private int disReCheckCount;
    private int disReMaskCount;

    public UserDistanceEntry(int createDay) {
        this.createDay = createDay;
    }

    public int getCreateDay() {
        return createDay;
    }

    public int getDisReCheckCount() {
        return disReCheckCount;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        this.disReCheckCount = disReCheckCount;
    }

    public int getDisReMaskCount() {
        return disReMaskCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        this.disReMaskCount = disReMaskCount;
    }
}
