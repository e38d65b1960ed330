package com.ralbetec.android.ad.timer;

import com.ralbetec.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.android.ad.bean.AdParamBean;

/**
 * Floating interstitial place (type 5): loads after the first interval and after the interval
 * that follows each dismissal or failure; a shown float counts its picture show time down second
 * by second and then times out.
 */
public class InterFloatTimer extends BaseTimer {

    private final int placeId;
    private AdFillInterstitialBean config;
    private AdParamBean bean;

    public InterFloatTimer(int placeId, TimerCallbackInterface callback) {
        super(callback);
        this.placeId = placeId;
    }

    @Override
    public void startTimer(Object o) {
        config = (AdFillInterstitialBean) o;
        bean = new AdParamBean.Builder().setPlaceId(placeId).build();
        waitAndLoad(config.getFirstIntervalTime());
    }

    @Override
    public void runIntervalTimer() {
        if (config != null) {
            waitAndLoad(config.getIntervalTime());
        }
    }

    private void waitAndLoad(int seconds) {
        countDown(seconds, false, new Runnable() {
            @Override
            public void run() {
                initAdManagerInterface(bean);
                runShowTimer();
            }
        });
    }

    @Override
    public void runShowTimer() {
        countDown(config.getPicShowTime(), true, new Runnable() {
            @Override
            public void run() {
                callback.onTimeOut();
            }
        });
    }

    @Override
    public int getPlace() {
        return 5;
    }
}
