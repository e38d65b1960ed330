/*
 * Holds the video id, retry count, network state, level and duration for a video URL request; the
 * fields are private and are set only by the constructor.
 */
package com.ralbetec.android.business1.simpleplay.video.urlrequest;

import com.ralbetec.android.mvp.BaseModel;

public class VideoUrlBody extends BaseModel {
    private int videoID;
    private int retryCount;
    private int netState;
    private int level;

    private String Duration;

    public VideoUrlBody(int id, int retry, int state, int level, String duration) {
        this.videoID = id;
        this.retryCount = retry;
        this.netState = state;
        this.Duration = duration;
        this.level = level;
    }
}
