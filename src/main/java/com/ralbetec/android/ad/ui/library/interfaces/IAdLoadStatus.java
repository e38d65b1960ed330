/*
 * Receives the load result of one ad place and its later show, click and dismiss events, each
 * tagged with the int place id.
 */
package com.ralbetec.android.ad.ui.library.interfaces;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 广告加载状态监听
 */
public interface IAdLoadStatus {
    void onLoadSuccess(int placeId, BAdInfo info);

    void onLoadFail(int placeId, String errorReason, String msg, String adPlatform, String placementId);

    void onAdShow(int placeId, BAdInfo info);

    void onAdClick(int placeId, BAdInfo info);

    void onAdDismiss(int placeId, String message, BAdInfo info);
}
