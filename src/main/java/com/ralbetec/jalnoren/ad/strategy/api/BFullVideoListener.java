package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

public interface BFullVideoListener extends BBaseListener {
    void onSkip(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);
}
