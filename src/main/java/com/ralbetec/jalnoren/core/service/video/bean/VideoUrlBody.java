/*
 * Request body with a video id, retry count, network state and level, all set once by the
 * constructor and without accessors.
 */
package com.ralbetec.jalnoren.core.service.video.bean;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description: 视频播放/下载地址
 */
public class VideoUrlBody extends BaseModel {
    private int videoID;
    private int level;
    private int netState;
    private int retryCount;

    /**
     * All four parameters are int and their order differs from the field order, so swapped
     * arguments still compile.
     */
    public VideoUrlBody(int videoID, int retryCount, int netState, int level) {
        this.videoID = videoID;
        this.retryCount = retryCount;
        this.netState = netState;
        this.level = level;
    }
}
