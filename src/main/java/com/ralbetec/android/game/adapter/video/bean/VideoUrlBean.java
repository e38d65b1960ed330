package com.ralbetec.android.game.adapter.video.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The media service's play urls for a video.
 */
public class VideoUrlBean {
    @SerializedName("UrlList")
    private List<String> urlList;
    @SerializedName("Level")
    private int level;
    @SerializedName("CanRetry")
    private int canRetry;
    @SerializedName("CloudID")
    private int cloudId;

    public List<String> getUrlList() {
        return urlList;
    }

    public int getLevel() {
        return level;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public int getCloudId() {
        return cloudId;
    }
}
