/*
 * Holds the music home scene settings: a version ID, picture and target URLs, an open flag, a
 * title and a start and end time. Every accessor is a plain field read or write with no checks.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.sceneconfig;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

/**
 * Des:音乐主页场景化
 */
public class SongSceneConfig extends BaseModel {

    private int verID;
    private String picUrl;
    private String targetUrl;
    /**
     * A boxed Boolean, so it stays null when the value is missing. Callers that unbox getOpen()
     * without checking will get a NullPointerException.
     */
    private Boolean isOpen;
    /**
     * Gson reads this field from the JSON key spelled exactly "titlle".
     */
    @SerializedName("titlle")
    private String title;
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public Boolean getOpen() {
        return isOpen;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getVerID() {
        return verID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
