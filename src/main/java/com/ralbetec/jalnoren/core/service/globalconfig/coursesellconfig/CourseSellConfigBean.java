/*
 * Holds the layout setting for a banner on the paid-course home page: a picture URL, a start and
 * end time, a show count and a VIP package ID. It is a plain Serializable holder whose setters all
 * return void. Nothing here checks the time window or counts showings.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursesellconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * Description：配置_付费课首页banner布局配置
 */
public class CourseSellConfigBean extends BaseModel implements Serializable {

    private long endTime;
    private String picUrl;
    /**
     * Stored as given; nothing in this class reads, limits or decrements it.
     */
    private int showTimes;
    private long startTime;
    private int vipPackageID;

    public long getEndTime() {
        return endTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getVipPackageID() {
        return vipPackageID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVipPackageID(int vipPackageID) {
        this.vipPackageID = vipPackageID;
    }
}
