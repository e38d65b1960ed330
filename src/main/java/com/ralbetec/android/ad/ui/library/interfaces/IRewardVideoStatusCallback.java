package com.ralbetec.android.ad.ui.library.interfaces;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * Events of a reward video; onReward tells that the reward was earned.
 */
public interface IRewardVideoStatusCallback {
    void onLoadSuccess(int placeId, BAdInfo info);

    void onLoadFail(int placeId, String errorReason, String msg, String adPlatform, String placementId);

    void onAdShow(int placeId, BAdInfo info);

    void onAdClick(int placeId, BAdInfo info);

    void onAdDismiss(int placeId, String message, BAdInfo info);

    void onReward(int placeId, BAdInfo info);
}
