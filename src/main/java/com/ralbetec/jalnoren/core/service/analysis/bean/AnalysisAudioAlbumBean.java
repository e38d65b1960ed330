/*
 * Mutable record of an album id, a language and a listen count. It extends the DBSupport CRUD base
 * class, so the same object carries both the data and that base class's persistence behaviour.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class AnalysisAudioAlbumBean extends DBSupport {
    /**
     * 专辑id
     */
    private String albumId;

    /**
     * 语系
     */
    private String lang;

    /**
     * 听过的次数
     */
    private int count;

    /**
     * All three values are stored exactly as given, with no checks, so a null id, a null language
     * or a negative count is accepted.
     */
    public AnalysisAudioAlbumBean(String albumId, String lang, int count) {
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
