/*
 * Holds the settings for the popup shown when video playback is quit: a show time, an active
 * window, a show interval, a minimum play time, popup entries, and a comma-separated ID string.
 * initAlbumIdList parses that string into albumIdList, so it must run after videoIDList is set and
 * before the parsed list is read. isEnableTime checks the current clock against the window.
 * DataListBean holds one entry's picture, route, title, top text and audio values.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.quitvideoplayscreenconfig;

import android.text.TextUtils;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuitVideoPlayScreenConfig extends BaseModel implements Serializable {

    //退出视频播放插屏字段：时间、间隔
   private int showTime;
    private long startTime;
    private long endTime;

    private List<String> albumIdList;
    private int showInterval;
    private String videoIDList; //专辑ID列表（,分割）
    private int minPlayTime;
    private List<DataListBean> dataList;

    /**
     * When the field is null, this returns a new empty list each time. Items added to that list
     * are not stored in the object.
     */
    public List<String> getAlbumIdList() {
        return albumIdList == null ? new ArrayList<>() : albumIdList;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMinPlayTime() {
        return minPlayTime;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getVideoIDList() {
        return videoIDList;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Replaces albumIdList with the parsed values, even when the ID string is null or empty, which
     * leaves an empty list. Example: "12,,34," becomes ["12", "34"].
     */
    public void initAlbumIdList() {
        String ids = getVideoIDList();
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            // Java's split drops trailing empty strings, and the check below skips empty ones in
            // the middle. The IDs are not trimmed, so "12, 34" keeps " 34" with its leading space.
            for (String id : ids.split(",")) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                list.add(id);
            }
        }
        setAlbumIdList(list);
    }

    /**
     * Both bounds are inclusive and in epoch milliseconds. With start and end both left at 0, the
     * result is false for any current time.
     */
    public boolean isEnableTime() {
        long currentTime = System.currentTimeMillis();
        return currentTime >= getStartTime() && currentTime <= getEndTime();
    }

    public void setAlbumIdList(List<String> albumIdList) {
        this.albumIdList = albumIdList;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Returns this so that calls can be chained, like setStartTime.
     */
    public QuitVideoPlayScreenConfig setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public QuitVideoPlayScreenConfig setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }


    public void setMinPlayTime(int minPlayTime) {
        this.minPlayTime = minPlayTime;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setVideoIDList(String videoIDList) {
        this.videoIDList = videoIDList;
    }

    /**
     * One popup entry; topContent is the only field the quit-screen entry does not have.
     */
    public static class DataListBean extends BaseModel implements Serializable {
        private String picUrll;
        private String routeUrl;
        private String title;
        private String topContent;
        private String audioUrl;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getPicUrll() {
            return picUrll;
        }

        public void setPicUrll(String picUrll) {
            this.picUrll = picUrll;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopContent() {
            return topContent;
        }

        public void setTopContent(String topContent) {
            this.topContent = topContent;
        }
    }


}
