/*
 * Holds the values one audio item shows in a list column: its album, names, play length and token,
 * the string form of the queue it belongs to, a playback state, a publish type, download rate and
 * policy keys, and a download state. All members are plain getters and setters over private
 * fields, so any check or derived value has to be done by callers.
 */
package com.ralbetec.jalnoren.core.service.audio.bean;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description： 专辑参数对象
 **/
public class AudioColumnItemBean extends BaseModel {
    /**
     * The album id is a long, matching AudioDetailBean.audioAlbumId, while audioId below is an int
     * like AudioDetailBean.audioId.
     */
    private long audioAlbumId;
    private String audioAlbumName;
    /**
     * playbackState and publishType start at 0 and state starts at null until their setters run;
     * the other strings stay null and the ids stay 0.
     */
    private int playbackState = 0;
    private String audioBelongPage;
    private String audioBelongPlayQueueBeanString;
    private String audioName;
    /**
     * AudioDetailBean builds its token from the queue string and the audio id, but this class
     * returns exactly what setAudioToken stored.
     */
    private String audioToken;
    private int audioId;
    private String audioPlayLen;
    private int publishType = 0;
    /**
     * The download rate key and policy id are kept here as two separate strings, whereas
     * AudioDetailBean keeps a rate key and a policy id inside an AudioPlayPolicyBean.
     */
    private String audioDownloadRateKey;
    private String audioDownloadPolicyId;
    private DownloadState state = null;

    public AudioColumnItemBean() {
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public String getAudioBelongPage() {
        return audioBelongPage;
    }


    public String getAudioBelongPlayQueueBeanString() {
        return audioBelongPlayQueueBeanString;
    }

    public String getAudioDownloadPolicyId() {
        return audioDownloadPolicyId;
    }

    public String getAudioDownloadRateKey() {
        return audioDownloadRateKey;
    }

    public int getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPlayLen() {
        return audioPlayLen;
    }

    public String getAudioToken() {
        return audioToken;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getPublishType() {
        return publishType;
    }

    public DownloadState getState() {
        return state;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }

    public void setAudioDownloadPolicyId(String audioDownloadPolicyId) {
        this.audioDownloadPolicyId = audioDownloadPolicyId;
    }

    public void setAudioDownloadRateKey(String audioDownloadRateKey) {
        this.audioDownloadRateKey = audioDownloadRateKey;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    public void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

}
