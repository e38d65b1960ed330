package com.ralbetec.android.ad.timer;

/**
 * Native and reward places (place type 4): no countdown, startTimer and every retry load at once.
 */
public class SimpleTimer extends BaseTimer {

    public SimpleTimer(TimerCallbackInterface callback) {
        super(callback);
    }

    @Override
    public void startTimer(Object o) {
        initAdManagerInterface(null);
    }

    @Override
    public int getPlace() {
        return 4;
    }
}
