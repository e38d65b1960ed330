/*
 * Carries four values about the queue an audio item plays from: a numeric ID, a page string, a
 * source-type string and a boolean flag, each with a plain getter and setter and no other logic.
 */
package com.ralbetec.jalnoren.core.service.audio.bean;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：播放音频专辑实体
 **/
public class AudioBelongPlayQueueBean extends BaseModel {


    private long ID;
    private String audioBelongPage;
    private String audioSourceType;
    private boolean isAlbumID;

    public AudioBelongPlayQueueBean() {
    }

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public String getAudioSourceType() {
        return audioSourceType;
    }

    public long getID() {
        return ID;
    }

    public boolean isAlbumID() {
        return isAlbumID;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    /**
     * The flag is read through isAlbumID() but written through setIsAlbumID(), so code that pairs
     * getters with setters by name must handle both spellings.
     */
    public void setIsAlbumID(boolean isAlbumID) {
        this.isAlbumID = isAlbumID;
    }

}
