/*
 * Holds one select-age-page configuration record as plain fields with getters and setters, plus a
 * toString that prints every field. Nothing here checks or relates the values: the time window,
 * the int flags and the ids are stored exactly as set, and callers decide how to read them.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.selectagepage;

import com.ralbetec.android.mvp.BaseModel;

public class SelectAgePageConfigBean extends BaseModel {
    private String data;
    /**
     * startTime and endTime are stored independently, so nothing keeps startTime at or below
     * endTime, and both stay 0 until set.
     */
    private long startTime;
    private long endTime;

    /**
     * isUiAB and isPercent are ints rather than booleans, so any int can be stored and how it is
     * read is left to the caller.
     */
    private int isUiAB;
    private String abValue;
    private int isPercent;
    private int percentValue;
    private int configID;
    private int configVerID;

    public String getAbValue() {
        return abValue;
    }

    public int getConfigID() {
        return configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public String getData() {
        return data;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public int getIsUiAB() {
        return isUiAB;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public void setIsUiAB(int isUiAB) {
        this.isUiAB = isUiAB;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null prints as the text null, so an unset
        // data field shows as data='null' while unset numbers show as 0.
        return "SelectAgePageConfigBean{" +
                "data='" + data + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isUiAB=" + isUiAB +
                ", abValue='" + abValue + '\'' +
                ", isPercent=" + isPercent +
                ", percentValue=" + percentValue +
                ", configID=" + configID +
                ", configVerID=" + configVerID +
                '}';
    }
}
