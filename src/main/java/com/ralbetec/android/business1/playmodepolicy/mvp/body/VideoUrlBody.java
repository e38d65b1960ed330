/*
 * Holds a video ID, retry count, network state, duration, level, languages and standard types,
 * each stored once by the constructor, with no accessors declared here.
 */
package com.ralbetec.android.business1.playmodepolicy.mvp.body;

import com.ralbetec.android.mvp.BaseModel;

public class VideoUrlBody extends BaseModel {
    private int videoID;
    private int retryCount;
    private int netState;
    private String Duration;
    private int level;
    private String lang;
    private String defaultLang;
    private String standardTypes;

    /**
     * Parameter order differs from field order: level is the fourth argument and duration the
     * fifth, while the fields list Duration before level.
     */
    public VideoUrlBody(int videoID, int retryCount, int netState, int level, String duration, String lang, String defaultLang, String standardTypes) {
        this.videoID = videoID;
        this.retryCount = retryCount;
        this.netState = netState;
        this.Duration = duration;
        this.level = level;
        this.lang = lang;
        this.defaultLang = defaultLang;
        this.standardTypes = standardTypes;
    }
}
