/*
 * Database row, through DBSupport, holding a play count for one album in one language;
 * AnalysisVideoHelper looks rows up by albumId and lang, raises count and saves them.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * <p>视频专辑</p>
 * <br/>
 */
public class AnalysisVideoAlbumBean extends DBSupport {

    /**
     * 专辑id
     */
    private String albumId;

    /**
     * 播放次数
     */
    private int count;

    /**
     * lang
     */
    private String lang;

    /**
     * AnalysisVideoHelper calls this with count 1 when an album and language pair is first stored.
     */
    public AnalysisVideoAlbumBean(String albumId, String lang, int count) {
        this.albumId = albumId;
        this.lang = lang;
        this.count = count;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getCount() {
        return count;
    }

    public String getLang() {
        return lang;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
