package com.ralbetec.jalnoren.android.download.event;

/**
 * 一条音频下载完成时发出的事件
 */
public class AudioDownloadEvent {

    private String audioId;
    private String audioName;

    public AudioDownloadEvent setAudioId(String audioId) {
        this.audioId = audioId;
        return this;
    }

    public AudioDownloadEvent setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }
}
