package com.ralbetec.android.ad.timer;

import com.ralbetec.android.ad.manager.PlaceRegistry;

/**
 * The presenter's place timers by place id (one timer may sit under both ids of a place pair),
 * and the subscription of its config watchdog. Releasing an id stops its timer.
 */
public class TimerManager extends PlaceRegistry<TimerManagerInterface> {

    @Override
    protected void onRelease(TimerManagerInterface timer) {
        timer.stopTimer();
    }
}
