package com.ralbetec.android.ad.ui.library.interfaces;

/**
 * A placement's countdowns (first delay, show, refresh, interval); only one runs at a time.
 */
public interface ITimerManagerInterface {
    /** Restores the show and refresh remainders to their full times. */
    void resetTime();

    /** False keeps the show and refresh countdowns from starting (the page is not in front). */
    void runTimerStatusForLifeCycle(boolean run);

    void runRefreshTimer();

    void runFirstDelayTimer();

    void runShowTimer();

    void runIntervalTimer();

    /** Resumes the countdown that ran last. */
    void startTimer();

    /** Stops the running countdown, keeping what is left of it. */
    void stopTimer();

    int getAdPlaceType();
}
