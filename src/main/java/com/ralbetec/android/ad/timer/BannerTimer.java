package com.ralbetec.android.ad.timer;

import android.content.Context;

import com.ralbetec.android.ad.bean.AdFillBannerBean;
import com.ralbetec.android.ad.bean.AdParamBean;

/**
 * Banner place (type 2): once the use duration is reached and after the delay, loads the banner,
 * then every refresh interval releases the shown one so the next fill loads.
 */
public class BannerTimer extends BaseTimer {

    private final Context context;
    private final AdParamBean adParamBean;
    private AdFillBannerBean config;

    public BannerTimer(Context context, AdParamBean adParamBean, TimerCallbackInterface callback) {
        super(callback);
        this.context = context;
        this.adParamBean = adParamBean;
    }

    @Override
    public void startTimer(Object o) {
        config = (AdFillBannerBean) o;
        waitTotalTime(context, config.getTotalTime(), new Runnable() {
            @Override
            public void run() {
                countDown(config.getDelayTime(), false, new Runnable() {
                    @Override
                    public void run() {
                        runShowTimer();
                    }
                });
            }
        });
    }

    @Override
    public void runShowTimer() {
        initAdManagerInterface(adParamBean);
        runRefreshTimer();
    }

    @Override
    public void runRefreshTimer() {
        if (config == null || config.getRefreshTime() <= 0) {
            return;
        }
        countDown(config.getRefreshTime(), false, new Runnable() {
            @Override
            public void run() {
                callback.releaseAdManagerInterface(true);
                runRefreshTimer();
            }
        });
    }

    @Override
    public int getPlace() {
        return 2;
    }
}
