package com.ralbetec.android.analysis.sharjah.bean;

import java.util.List;

/**
 * The growth report as the server answers it: seven days of usage, the albums played, today's
 * play times (seconds), the totals and the eye-distance checks.
 */
public class UserReportDataEntry {
    private List<UserUsageEntry> usageList;
    private List<UserVideoEntry> videoAlbumUsageList;
    private List<UserAudioEntry> audioAlbumUsageList;
    private long todayVideoPlayTime;
    private long todayAudioPlayTime;
    private long usageTime;
    private int startupCount;
    private int disReCheckCount;
    private int disReMaskCount;

    public List<UserUsageEntry> getUsageList() {
        return usageList;
    }

    public List<UserVideoEntry> getVideoAlbumUsageList() {
        return videoAlbumUsageList;
    }

    public List<UserAudioEntry> getAudioAlbumUsageList() {
        return audioAlbumUsageList;
    }

    public long getTodayVideoPlayTime() {
        return todayVideoPlayTime;
    }

    public void setTodayVideoPlayTime(long todayVideoPlayTime) {
        this.todayVideoPlayTime = todayVideoPlayTime;
    }

    public long getTodayAudioPlayTime() {
        return todayAudioPlayTime;
    }

    public void setTodayAudioPlayTime(long todayAudioPlayTime) {
        this.todayAudioPlayTime = todayAudioPlayTime;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public int getStartupCount() {
        return startupCount;
    }

    public int getDisReCheckCount() {
        return disReCheckCount;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        this.disReCheckCount = disReCheckCount;
    }

    public int getDisReMaskCount() {
        return disReMaskCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        this.disReMaskCount = disReMaskCount;
    }
}
