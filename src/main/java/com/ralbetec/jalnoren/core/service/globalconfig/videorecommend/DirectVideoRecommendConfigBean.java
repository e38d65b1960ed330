/*
 * Holds one recommendation entry: a version, a start time and an end time, a logic type, two
 * show-count limits and a picture URL, all kept in plain fields with paired accessors.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videorecommend;

import com.ralbetec.android.mvp.BaseModel;

public class DirectVideoRecommendConfigBean extends BaseModel {

    /**
     * verID
     */
    private int verID;
    /**
     * startTime
     */
    private long startTime;
    /**
     * endTime
     */
    private long endTime;
    /**
     * logicType
     */
    private int logicType;
    /**
     * showTimes
     */
    private int showTimes;
    /**
     * dayShowTimes
     */
    private int dayShowTimes;
    /**
     * picUrl
     */
    private String picUrl;

    public int getVerID() {
        return verID;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }

    /**
     * The times are longs kept as given; nothing here compares startTime with endTime or rejects
     * an end that comes before the start.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * logicType is returned as a raw int, and this class defines no named constants for it.
     */
    public int getLogicType() {
        return logicType;
    }

    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    /**
     * showTimes and dayShowTimes are separate ints with no link enforced between them, and both
     * read 0 when unset.
     */
    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public int getDayShowTimes() {
        return dayShowTimes;
    }

    public void setDayShowTimes(int dayShowTimes) {
        this.dayShowTimes = dayShowTimes;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
