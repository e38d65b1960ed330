package com.ralbetec.android.ad.ui.library.interfaces;

/**
 * Ends of a placement's countdowns, each with the placement type whose timer ran out.
 */
public interface ITimerCallbackInterface {
    /** The delay before the first show is over: the ad may show. */
    void onFirstDelayTimeOut(int adPlaceType);

    /** The gap between two shows is over. */
    void onShowIntervalTimeOut(int adPlaceType);

    /** The time until the next load is over. */
    void onRefreshDelayTimeOut(int adPlaceType);

    /** The shown ad's time is over. */
    void onShowTimeOut(int adPlaceType);
}
