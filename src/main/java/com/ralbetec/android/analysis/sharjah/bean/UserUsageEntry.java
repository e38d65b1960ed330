package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * How the app was used on one day (createDay as yyyyMMdd): times in seconds, play counts, start-
 * ups and eye-distance checks.
 */
public class UserUsageEntry extends DBSupport {
    private int createDay;
    private long usageTime;
    private int startupCount;
    private long videoPlayTime;
    private int videoPlayCount;
    private long audioPlayTime;
    private int audioPlayCount;
    private int disReCheckCount;
    private int disReMaskCount;

    public UserUsageEntry(int createDay) {
        this.createDay = createDay;
    }

    public int getCreateDay() {
        return createDay;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(long usageTime) {
        this.usageTime = usageTime;
    }

    public int getStartupCount() {
        return startupCount;
    }

    public void setStartupCount(int startupCount) {
        this.startupCount = startupCount;
    }

    public long getVideoPlayTime() {
        return videoPlayTime;
    }

    public void setVideoPlayTime(long videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public int getVideoPlayCount() {
        return videoPlayCount;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        this.videoPlayCount = videoPlayCount;
    }

    public long getAudioPlayTime() {
        return audioPlayTime;
    }

    public void setAudioPlayTime(long audioPlayTime) {
        this.audioPlayTime = audioPlayTime;
    }

    public int getAudioPlayCount() {
        return audioPlayCount;
    }

    public void setAudioPlayCount(int audioPlayCount) {
        this.audioPlayCount = audioPlayCount;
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
