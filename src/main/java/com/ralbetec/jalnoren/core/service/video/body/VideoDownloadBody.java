/*
 * Request body for a video's play or download address, holding id, retry count, level and two
 * language strings set only by the constructor.
 */
package com.ralbetec.jalnoren.core.service.video.body;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description: 视频播放/下载地址
 */
public class VideoDownloadBody extends BaseModel {
    private String defaultLang;
    private String lang;
    private int level;
    private int retryCount;
    private int videoID;

    /**
     * The trailing lang and defaultLang are both String, so swapping them compiles; the same holds
     * for the three leading ints.
     */
    public VideoDownloadBody(int videoID, int retryCount, int level, String lang, String defaultLang) {
        this.videoID = videoID;
        this.retryCount = retryCount;
        this.level = level;
        this.lang = lang;
        this.defaultLang = defaultLang;
    }
}
