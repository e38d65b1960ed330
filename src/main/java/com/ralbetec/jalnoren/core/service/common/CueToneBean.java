/*
 * Holds six independent boolean flags that record whether each cue tone has been played: splash,
 * no network, error, daytime sleep, night sleep and watch-time reminders. It extends DBSupport,
 * and callers read and flip single flags through the accessor pairs. No method here ties the flags
 * to one another.
 */
package com.ralbetec.jalnoren.core.service.common;

import com.ralbetec.android.db.crud.DBSupport;

public class CueToneBean extends DBSupport {

    /**
     * 是否已经播放过开机音了
     */
    private boolean isPlayedSplash;

    /**
     * 是否播放无网络提示音了
     */
    private boolean isPlayedNoNet;

    /**
     * 是否已经播放错误提示音了
     */
    private boolean isPlayedError;

    /**
     * 是否已经播放睡眠提示音（白天）了
     */
    private boolean isPlayedSleepDay;

    /**
     * 是否已经播放睡眠提示音（晚上）
     */
    private boolean isPlayedSleepNight;

    /**
     * 是否已经播放规定看时提示音了
     */
    private boolean isPlayedWatchTime;

    /**
     * All six parameters are booleans in the same order as the fields, so the compiler cannot
     * catch a swapped argument. For example, new CueToneBean(true, false, false, false, false,
     * false) marks only the splash tone as played.
     */
    public CueToneBean(boolean isPlayedSplash, boolean isPlayedNoNet, boolean isPlayedError, boolean isPlayedSleepDay, boolean isPlayedSleepNight, boolean isPlayedWatchTime) {
        this.isPlayedSplash = isPlayedSplash;
        this.isPlayedNoNet = isPlayedNoNet;
        this.isPlayedError = isPlayedError;
        this.isPlayedSleepDay = isPlayedSleepDay;
        this.isPlayedSleepNight = isPlayedSleepNight;
        this.isPlayedWatchTime = isPlayedWatchTime;
    }

    public boolean isPlayedError() {
        return isPlayedError;
    }

    public boolean isPlayedNoNet() {
        return isPlayedNoNet;
    }

    public boolean isPlayedSleepDay() {
        return isPlayedSleepDay;
    }

    public boolean isPlayedSleepNight() {
        return isPlayedSleepNight;
    }

    public boolean isPlayedSplash() {
        return isPlayedSplash;
    }

    public boolean isPlayedWatchTime() {
        return isPlayedWatchTime;
    }

    /**
     * The setters drop the "is" prefix of the fields, while the getters keep it as isPlayedX().
     * Code that matches property names by convention relies on this pairing.
     */
    public void setPlayedError(boolean playedError) {
        isPlayedError = playedError;
    }

    public void setPlayedNoNet(boolean playedNoNet) {
        isPlayedNoNet = playedNoNet;
    }

    public void setPlayedSleepDay(boolean playedSleepDay) {
        isPlayedSleepDay = playedSleepDay;
    }

    public void setPlayedSleepNight(boolean playedSleepNight) {
        isPlayedSleepNight = playedSleepNight;
    }

    public void setPlayedSplash(boolean playedSplash) {
        isPlayedSplash = playedSplash;
    }

    public void setPlayedWatchTime(boolean playedWatchTime) {
        isPlayedWatchTime = playedWatchTime;
    }
}
