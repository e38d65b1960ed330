/*
 * Models a course-center banner: a picture URL, a target URL, a display window, and album IDs
 * given as one comma-separated string. Callers set albumIDs, then call initAlbumIdList to build
 * the parsed list that getAlbumIdList returns. isEnableTime tests the current clock against the
 * window, and the time setters return this so they can be chained.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursepagebannel;

import android.text.TextUtils;

import com.ralbetec.android.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：配置_课程中心Banner
 */
public class CoursePageBannelBean extends BaseModel {

    private String  albumIDs;
    private List<String> albumIdList;
    private long    endTime;
    private String  picUrl;
    private long    startTime;
    private String  targetUrl;

    public String getAlbumIDs() {
        return albumIDs;
    }

    public List<String> getAlbumIdList() {
        // Until initAlbumIdList or setAlbumIdList runs, a new empty list is returned and not
        // stored, so items added to it are lost.
        if (albumIdList == null) {
            return new ArrayList<String>();
        }
        return albumIdList;
    }

    public long getEndTime() {
        return endTime;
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

    public void initAlbumIdList() {
        String albumIDs = getAlbumIDs();
        List<String> tempAlbumIdList = new ArrayList<String>();
        if (!TextUtils.isEmpty(albumIDs)) {
            // Example: "a,,b" yields [a, b] because the empty piece is skipped. Pieces are not
            // trimmed, so "a, b" keeps " b" with its leading space.
            String[] arr = albumIDs.split(",");
            for (String albumId : arr) {
                if (!TextUtils.isEmpty(albumId)) {
                    tempAlbumIdList.add(albumId);
                }
            }
        }
        setAlbumIdList(tempAlbumIdList);
    }

    public boolean isEnableTime() {
        // Both bounds are inclusive and in epoch milliseconds. With start and end both left at 0,
        // the result is false at any real time.
        return System.currentTimeMillis() >= getStartTime() && System.currentTimeMillis() <= getEndTime();
    }

    public void setAlbumIDs(String albumIDs) {
        this.albumIDs = albumIDs;
    }

    public void setAlbumIdList(List<String> albumIdList) {
        this.albumIdList = albumIdList;
    }

    public CoursePageBannelBean setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public CoursePageBannelBean setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

}
