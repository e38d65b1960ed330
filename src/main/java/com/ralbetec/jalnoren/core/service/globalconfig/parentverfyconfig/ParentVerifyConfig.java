/*
 * Holds the parent verification popup settings: its title, target and picture URLs, where it
 * shows, and a start and end time. The showIndex value is meant to match one of the SHOW_INDEX
 * constants. Every accessor is a plain field read or write except getTitle, which falls back to a
 * fixed default title.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.parentverfyconfig;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

/**
 * Des:家长验证配置
 */
public class ParentVerifyConfig extends BaseModel {
    /**
     * Values for showIndex; -1 marks the default case, and 0 to 2 pick an entry point as noted
     * beside each.
     */
    public static final int SHOW_INDEX_DEFAULT = -1;
    public static final int SHOW_INDEX_MY_PAGE = 0; //我的页
    public static final int SHOW_INDEX_WATCH_TIME =1; //观看时长入口
    public static final int SHOW_INDEX_SLEEP_TIME =2;  //睡眠时长入口

    private String title;
    private String targetUrl;
    private String picUrl;
    /**
     * Gson reads this field from the lowercase JSON key "showindex", not from "showIndex".
     */
    @SerializedName("showindex")
    private int showIndex;

    //活动时间
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    //活动标题，为空时返回默认标题
    public String getTitle() {
        // A null title gives the fixed default text, but an empty string is returned as it is.
        return title == null ? "家长验证弹窗" : title;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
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
}
