package com.ralbetec.android.game.interfaces;

import android.content.Context;

/**
 * An ad service that gives the time (seconds) a game may stay in the background before coming
 * back shows the splash ad again; 0 means the default.
 */
public interface IntervalTimeCallback {

    int getSplashIntervalTime(Context context);
}
