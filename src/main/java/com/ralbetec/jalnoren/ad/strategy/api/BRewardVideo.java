package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdLoadLoadManager;

/**
 * 激励视频广告：播放到达条件时回调 onReward，结果都在主线程回调 BRewardVideoListener。
 */
public class BRewardVideo extends BBaseAd<RewardVideoAdLoadLoadManager, AdParam.RewardVideo> implements IBaseAd {
    private BRewardVideoListener mListener;

    public void load(Context context) {
        setContext(context);
        loadWithListener(false);
    }

    public boolean show(Activity activity) {
        return swichToMainThread(() -> showWithListener(activity, null, false, () -> {
            ShowTracker tracker = new ShowTracker();
            return mAdLoadManager.show(activity, new RewardVideoAdEventListener() {
                @Override
                public void onShow(BAdInfo adInfo) {
                    tracker.onShow(adInfo);
                }

                @Override
                public void onClick(BAdInfo adInfo) {
                    tracker.onClick(adInfo);
                }

                @Override
                public void onSkip(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onSkip(adInfo);
                    }
                }

                @Override
                public void onVideoCached(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onVideoCached(adInfo);
                    }
                }

                @Override
                public void onVideoComplete(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onVideoComplete(adInfo);
                    }
                }

                @Override
                public void onReward(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onReward(adInfo);
                    }
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    tracker.onClose(adInfo);
                }

                @Override
                public void onRenderFail(BAdInfo adInfo, AdError adError) {
                    tracker.onRenderFail(adInfo, adError);
                }
            });
        }));
    }

    @Override
    public void close(Context context) {
        super.close(context);
        if (mAdLoadManager != null) {
            mAdLoadManager.close(context);
        }
    }

    public void setListener(BRewardVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + listener + "," + this);
        mListener = listener;
    }

    @Override
    protected BBaseListener getBaseListener() {
        return mListener;
    }

    @Override
    protected RewardVideoAdLoadLoadManager getAdLoadManager(Context context, String placementId, String scene) {
        return RewardVideoAdLoadLoadManager.getInstance(context, placementId, scene);
    }
}
