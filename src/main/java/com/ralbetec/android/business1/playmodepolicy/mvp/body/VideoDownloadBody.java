/*
 * Holds a video ID, retry count, level, language, default language, language type and standard
 * types, each stored once by the constructor, with no accessors declared here.
 */
package com.ralbetec.android.business1.playmodepolicy.mvp.body;

import com.ralbetec.android.mvp.BaseModel;

public class VideoDownloadBody extends BaseModel {
    private int videoID;
    private int retryCount;
    private int level;
    private String lang;
    private String defaultLang;
    private int langType;
    private String standardTypes;

    /**
     * Arguments map one to one, in the same order, onto the fields.
     */
    public VideoDownloadBody(int videoID, int retryCount, int level, String lang, String defaultLang, int langType, String standardTypes) {
        this.videoID = videoID;
        this.retryCount = retryCount;
        this.level = level;
        this.lang = lang;
        this.defaultLang = defaultLang;
        this.langType = langType;
        this.standardTypes = standardTypes;
    }
}
