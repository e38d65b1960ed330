package com.ralbetec.android.analysis.sharjah.bean;

import java.util.List;

/**
 * The local usage records sent for the growth report: one entry per day and the albums played.
 */
public class UserReportEntry {
    private List<UserUsageEntry> usageList;
    private List<UserVideoEntry> videoAlbumPlayList;
    private List<UserAudioEntry> audioAlbumPlayList;

    public List<UserUsageEntry> getUsageList() {
        return usageList;
    }

    public void setUsageList(List<UserUsageEntry> usageList) {
        this.usageList = usageList;
    }

    public List<UserVideoEntry> getVideoAlbumPlayList() {
        return videoAlbumPlayList;
    }

    public void setVideoAlbumPlayList(List<UserVideoEntry> videoAlbumPlayList) {
        this.videoAlbumPlayList = videoAlbumPlayList;
    }

    public List<UserAudioEntry> getAudioAlbumPlayList() {
        return audioAlbumPlayList;
    }

    public void setAudioAlbumPlayList(List<UserAudioEntry> audioAlbumPlayList) {
        this.audioAlbumPlayList = audioAlbumPlayList;
    }
}
