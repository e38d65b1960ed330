package com.ralbetec.android.game.adapter.video.bean;

/**
 * The video a game plays: a url, or a video id whose play url is asked from the media service.
 */
public class VideoSourceInfoBean {
    private String url;
    private String videoId;
    private String topicId;
    private String lang;
    private boolean autoPlay;
    private boolean cacheEnabled;
    private long videoDuration;
    private long currentVideoPlayPosition;

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getLang() {
        return lang;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setCurrentVideoPlayPosition(long currentVideoPlayPosition) {
        this.currentVideoPlayPosition = currentVideoPlayPosition;
    }
}
