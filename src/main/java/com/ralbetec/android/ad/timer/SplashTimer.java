package com.ralbetec.android.ad.timer;

/**
 * Splash place (type 1): starts the load and gives it the given seconds; each second left is
 * reported, and onTimeOut fires unless the ad shows first (the presenter stops the timer then).
 */
public class SplashTimer extends BaseTimer {

    private final int seconds;

    public SplashTimer(int seconds, TimerCallbackInterface callback) {
        super(callback);
        this.seconds = seconds;
    }

    @Override
    public void startTimer(Object o) {
        initAdManagerInterface(null);
        runShowTimer();
    }

    @Override
    public void runShowTimer() {
        countDown(seconds, true, new Runnable() {
            @Override
            public void run() {
                callback.onTimeOut();
            }
        });
    }

    @Override
    public int getPlace() {
        return 1;
    }
}
