/*
 * Database row, through DBSupport, holding a play count for one video in one language together
 * with a createDate stored as a long, shaped like the album row but keyed by videoId.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * <p>视频统计</p>
 * <br/>
 */
public class AnalysisVideoBean extends DBSupport {

    /**
     * videoId
     */
    private String videoId;

    /**
     * 播放次数
     */
    private int count;

    /**
     * 日期
     */
    private long createDate;

    /**
     * lang
     */
    private String lang;

    /**
     * Arguments come as videoId, lang, count, createDate, which differs from the field order, so
     * check positions when calling it; an int passed for createDate widens to long without error.
     */
    public AnalysisVideoBean(String videoId, String lang, int count, long createDate) {
        this.videoId = videoId;
        this.lang = lang;
        this.count = count;
        this.createDate = createDate;
    }

    public int getCount() {
        return count;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getLang() {
        return lang;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
