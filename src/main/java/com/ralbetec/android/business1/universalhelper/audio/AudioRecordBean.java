/*
 * Row object for one audiobook playback record, persisted through DBSupport. It is plain state:
 * each setter stores its value as given, with no null, range or consistency checks, and the
 * getters return exactly what was stored.
 */
package com.ralbetec.android.business1.universalhelper.audio;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * 说明：有声书播放数据库操作表
 */
public class AudioRecordBean extends DBSupport {
    private int albumId;
    private String albumName;
    private int audioId;
    private long createTime;
    /**
     * Raw int code: AudioRecordPlayStatus and AudioRecordOperationStatus both expose such codes
     * and both use 0, so the number alone does not tell which enum produced it.
     */
    private int status;
    private String albumImg;
    private int playTime;
    /**
     * Both extra fields are kept as opaque strings, and nothing here links them or checks their
     * content.
     */
    private String extraData;
    private String extraDataInstanceOfClass;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAudioId() {
        return audioId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getExtraDataInstanceOfClass() {
        return extraDataInstanceOfClass;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getStatus() {
        return status;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraDataInstanceOfClass(String extraDataInstanceOfClass) {
        this.extraDataInstanceOfClass = extraDataInstanceOfClass;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
