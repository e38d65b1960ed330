/*
 * Mutable record of a single audio listen: an audio id, a language, a listen count and a creation
 * time as a long. It has the same shape as the album record plus the timestamp, and also extends
 * DBSupport.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class AnalysisAudioBean extends DBSupport {
    /**
     * 音频id
     */
    private String audioId;

    /**
     * 语系
     */
    private String lang;

    /**
     * 听过的次数
     */
    private int count;

    /**
     * 听音频的时间
     */
    private long createDate;

    /**
     * Values are copied without validation. Nothing here fixes the unit or epoch of createDate, so
     * writers and readers must agree on it.
     */
    public AnalysisAudioBean(String audioId, String lang, int count, long createDate) {
        this.audioId = audioId;
        this.lang = lang;
        this.count = count;
        this.createDate = createDate;
    }

    public String getAudioId() {
        return audioId;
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

    public void setAudioId(String audioId) {
        this.audioId = audioId;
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
}
