/*
 * Presents a business reward-ad service to the engine's reward-ad interface, with each method
 * delegating to one call on the field.
 */
package com.ralbetec.android.business1.liteapp.apppackage;

import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdService;
import com.ralbetec.android.gameengine.base.rewardad.IRewardAdDialogCallback;

class PackageApp$13 implements IGameRewardAdService {
    /**
     * Must be set before first use. No method checks it for null, so an unset field throws
     * NullPointerException.
     */
    com.ralbetec.android.business1.liteapp.base.interfaces.IGameRewardAdService rewardAdService;

    @Override
    public boolean isVip() {
        return rewardAdService.isRewardAdLoaded();
    }

    @Override
    public boolean isFreeTimeLeft() {
        return rewardAdService.isRewardAdEnabled();
    }

    @Override
    public long getCountdownSeconds() {
        // The timeout is returned as it is, with no unit conversion to seconds.
        return rewardAdService.getRewardAdTimeout();
    }

    @Override
    public String getGameId() {
        return rewardAdService.getRewardAdId();
    }

    @Override
    public boolean isRewardAdEnabled() {
        return rewardAdService.isRewardAdEnabled();
    }

    @Override
    public void showRewardAdDialog(String gameId, IRewardAdDialogCallback callback) {
        rewardAdService.showRewardAd(gameId, new com.ralbetec.android.business1.liteapp.base.interfaces.IRewardAdDialogCallback() {
        });
    }
}
