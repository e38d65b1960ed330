/*
 * Holds six separate boolean flags, one for each kind of prompt: splash, no network, error,
 * daytime sleep, night sleep and watch time. Each flag is read and written only through its own
 * getter and setter. Nothing in the class links one flag to another or checks their values.
 */
package com.ralbetec.jalnoren.core.service.util.mp3;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * @ClassName: CueToneBean
 */
public class CueToneBean extends DBSupport {

    /**
     * Every flag is set through the constructor, and a setter changes just that one flag.
     */
    private boolean isPlayedSplash;
    private boolean isPlayedNoNet;
    private boolean isPlayedError;
    private boolean isPlayedSleepDay;
    private boolean isPlayedSleepNight;
    private boolean isPlayedWatchTime;

    /**
     * All six parameters are booleans in the same order as the fields, so passing two of them in
     * swapped positions still compiles and sets the wrong flags.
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
     * Setter names drop the "is" prefix while the getters keep it, so setPlayedError pairs with
     * isPlayedError.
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
