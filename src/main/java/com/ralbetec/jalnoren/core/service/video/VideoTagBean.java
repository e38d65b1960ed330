/*
 * Holds one cached video's tag record, with a topic ID, a video ID and three independent flags for
 * hot, new and recommended, as plain getters and setters on a DBSupport subclass.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * 描述:标签类
 */
public class VideoTagBean extends DBSupport {

    /**
     * 缓存的作品ID
     */
    private int topicId;

    /**
     * 缓存的视频ID
     */
    private int videoId;

    /**
     * 是否是热门片
     */
    private boolean videoFlagHot;

    /**
     * 是否是新片
     */
    private boolean videoFlagNew;

    /**
     * 是否是推荐片
     */
    private boolean videoFlagRecommend;

    /**
     * Both IDs are 0 until set, and neither setter checks its value.
     */
    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Each flag is false until its setter runs, and nothing links them, so one video can be hot,
     * new and recommended at once.
     */
    public boolean isVideoFlagHot() {
        return videoFlagHot;
    }

    public void setVideoFlagHot(boolean videoFlagHot) {
        this.videoFlagHot = videoFlagHot;
    }

    public boolean isVideoFlagNew() {
        return videoFlagNew;
    }

    public void setVideoFlagNew(boolean videoFlagNew) {
        this.videoFlagNew = videoFlagNew;
    }

    public boolean isVideoFlagRecommend() {
        return videoFlagRecommend;
    }

    public void setVideoFlagRecommend(boolean videoFlagRecommend) {
        this.videoFlagRecommend = videoFlagRecommend;
    }
}
