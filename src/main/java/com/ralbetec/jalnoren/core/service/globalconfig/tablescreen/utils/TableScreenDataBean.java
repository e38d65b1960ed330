/*
 * Stores a show record for one popup, keyed by tableID, holding a date value, a count of shows so
 * far, a type and a config version as plain fields with accessors.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * Extends DBSupport from the db.crud package; the fields carry no validation, so showTimes and
 * date stay zero until set.
 */
public class TableScreenDataBean extends DBSupport {
    /**
     * 显示的时间
     */
    private long date;
    /**
     * 已显示的次数
     */
    private int showTimes;
    /**
     * 弹窗的唯一标识
     */
    private String tableID;
    /**
     * 当前弹窗的类型
     */
    private int type;
    /**
     * 配置的版本号
     */
    private int verID;

    public long getDate() {
        return date;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public String getTableID() {
        return tableID;
    }

    public int getType() {
        return type;
    }

    public int getVerID() {
        return verID;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
