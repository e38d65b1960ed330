package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

public interface BSplashListener extends BBaseListener {
    void onSkip(BAdInfo adInfo);

    /**
     * 倒计时结束
     */
    void onTimeOver(BAdInfo adInfo);
}
