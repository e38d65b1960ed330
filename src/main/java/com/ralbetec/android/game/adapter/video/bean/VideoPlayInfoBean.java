package com.ralbetec.android.game.adapter.video.bean;

/**
 * The url to play a video from and the cloud it is served by.
 */
public class VideoPlayInfoBean {
    private String videoUrl;
    private int cloudId;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCloudId() {
        return cloudId;
    }

    public void setCloudId(int cloudId) {
        this.cloudId = cloudId;
    }
}
