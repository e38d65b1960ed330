package com.ralbetec.jalnoren.android.listen.recent;

import com.ralbetec.android.mvp.BaseModel;

/**
 * One row of the latest area. playState is the session's PlaybackStateCompat state for the row
 * that plays now, 0 for the others.
 */
public class RecentAudioBean extends BaseModel {

    private int albumId;
    private String albumName;
    private int audioId;
    private String audioContentUrl;
    private String audioImage;
    private String audioName;
    private String audioSecondName;
    /** Seconds. */
    private int audioPlayLen;
    private String audioToken;
    private String audioBelongPlayQueueBeanString;
    private int playState;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public int getAudioPlayLen() {
        return audioPlayLen;
    }

    public void setAudioPlayLen(int audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
    }

    public String getAudioToken() {
        return audioToken;
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    public String getAudioBelongPlayQueueBeanString() {
        return audioBelongPlayQueueBeanString;
    }

    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
