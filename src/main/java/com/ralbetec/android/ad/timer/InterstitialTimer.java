package com.ralbetec.android.ad.timer;

import android.content.Context;

import com.ralbetec.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.android.ad.bean.AdParamBean;

/**
 * Interstitial place (type 3): once the use duration is reached, waits the first interval, then
 * after each dismissal or failure the interval, preloading at the start of every wait and loading
 * at its end with the timer's own bean. An interstitial that the user may not close closes itself.
 */
public class InterstitialTimer extends BaseTimer {

    private final Context context;
    private final int placeId;
    private AdFillInterstitialBean config;
    private AdParamBean bean;

    public InterstitialTimer(Context context, int placeId, TimerCallbackInterface callback) {
        super(callback);
        this.context = context;
        this.placeId = placeId;
    }

    @Override
    public void startTimer(Object o) {
        config = (AdFillInterstitialBean) o;
        bean = new AdParamBean.Builder().setPlaceId(placeId).setAutoClose(1 != config.getIsAllowClose()).build();
        waitTotalTime(context, config.getTotalTime(), new Runnable() {
            @Override
            public void run() {
                waitAndLoad(config.getFirstIntervalTime());
            }
        });
    }

    @Override
    public void runIntervalTimer() {
        if (config != null) {
            waitAndLoad(config.getIntervalTime());
        }
    }

    private void waitAndLoad(int seconds) {
        preload(placeId);
        countDown(seconds, false, new Runnable() {
            @Override
            public void run() {
                initAdManagerInterface(bean);
            }
        });
    }

    @Override
    public int getPlace() {
        return 3;
    }
}
