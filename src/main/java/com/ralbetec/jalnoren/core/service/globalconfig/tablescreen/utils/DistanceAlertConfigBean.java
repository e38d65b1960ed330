/*
 * Holds a countdown popup configuration as a mutable, serializable model: a maximum show count, an
 * integer version id, a title, an image address and a jump address. Each field has a matching
 * getter and setter with no checks or defaults, so strings stay null and numbers zero until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class DistanceAlertConfigBean extends BaseModel implements Serializable {
    /**
     * 倒计时弹窗的最大显示次数
     */
    private long showtimes;
    private int verID;
    private String title;
    /**
     * 图片地址
     */
    private String picUrl;
    /**
     * 倒计时弹窗跳转的地址
     */
    private String routeUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public long getShowtimes() {
        return showtimes;
    }

    public String getTitle() {
        return title;
    }

    public int getVerID() {
        return verID;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    /**
     * Stores any long as given, including zero or negative; unlike the int show counts in the
     * other beans, this count is a long.
     */
    public void setShowtimes(long showtimes) {
        this.showtimes = showtimes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
