package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * 展示之后的事件，由广告平台经中介管理器转来
 */
public interface RewardVideoAdEventListener extends BaseAdEventListener {

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onReward(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onRenderFail(BAdInfo adInfo, AdError adError);
}
