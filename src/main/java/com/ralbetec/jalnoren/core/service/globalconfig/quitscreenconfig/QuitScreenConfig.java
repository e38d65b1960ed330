/*
 * Holds the quit-screen popup settings: a show time, an active time window and a list of entries
 * to display. isEnableTime checks the current clock against that window, and DataListBean holds
 * each entry's picture, route, title and audio values.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.quitscreenconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class QuitScreenConfig extends BaseModel implements Serializable {
   private int showTime;
   private long startTime;
    private long endTime;
   private List<DataListBean> dataList;

    public int getShowTime() {
        return showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Returns this so that the start and end times can be set in one chain.
     */
    public QuitScreenConfig setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public QuitScreenConfig setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }



    public long getEndTime() {
        return endTime;
    }

    /**
     * Both ends are inclusive and compared in epoch milliseconds, so start 1000, end 2000 and now
     * 2000 gives true. If both times are left at 0, any current time is later than the end, so the
     * result is false.
     */
    public boolean isEnableTime() {
        long currentTime = System.currentTimeMillis();
        return currentTime >= getStartTime() && currentTime <= getEndTime();
    }

    /**
     * One display entry; every field is a plain string with a getter and setter.
     */
    public static class DataListBean extends BaseModel implements Serializable{
        private String picUrll;
        private String routeUrl;
        private String title;
        private String audioUrl;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getPicUrll() {
            return picUrll;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setPicUrll(String picUrll) {
            this.picUrll = picUrll;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
