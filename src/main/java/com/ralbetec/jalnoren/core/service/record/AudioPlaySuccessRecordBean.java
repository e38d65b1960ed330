/*
 * Persistable record of a successful audio play, extending DBSupport, holding the album id, the
 * audio id and the page the audio belonged to. It has only the implicit no-argument constructor
 * and void setters, so instances are filled field by field.
 */
package com.ralbetec.jalnoren.core.service.record;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * 音频播放成功记录
 */
public class AudioPlaySuccessRecordBean extends DBSupport {

    /**
     * The album id is a long and the audio id an int, the same types as in AudioPlayCountBean, so
     * values copy between them without casts.
     */
    private long albumId;//音频所属专辑
    private int audioId;//音频Id
    private String audioBelongPage;//音频所属页

    public long getAlbumId() {
        return albumId;
    }

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }
}
