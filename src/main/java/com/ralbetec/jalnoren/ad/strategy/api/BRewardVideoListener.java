package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

public interface BRewardVideoListener extends BBaseListener {
    void onSkip(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);

    /**
     * 达到发放奖励的条件
     */
    void onReward(BAdInfo adInfo);
}
