/*
 * A database-backed flag, extending DBSupport, that records per area and age level whether a
 * replacement has been made.
 */
package com.ralbetec.jalnoren.base.age.exchange.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class RMSingleUseBean  extends DBSupport {
    private String areaID;
    private int ageLevel;//数据对应的年龄层id
    /**
     * Kept as an int of 0 or 1; isReplaced() reads only 1 as true, so any other stored value reads
     * as false.
     */
    private int isReplaced; //是否已经替换掉了 0 未替换 1 替换过

    public int getAgeLevel() {
        return ageLevel;
    }

    public String getAreaID() {
        return areaID;
    }

    public boolean isReplaced() {
        return isReplaced==1;
    }

    public RMSingleUseBean setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
        return this;
    }

    public RMSingleUseBean setAreaID(String areaID) {
        this.areaID = areaID;
        return this;
    }

    public RMSingleUseBean setIsReplaced(boolean isReplaced) {
        this.isReplaced = isReplaced?1:0;
        return this;
    }
}
