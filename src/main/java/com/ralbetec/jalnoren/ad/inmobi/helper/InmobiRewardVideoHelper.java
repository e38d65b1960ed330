/*
 * Wraps InMobiInterstitial as a rewarded video, with an optional client-side bidding step before
 * loading. getBiddingPrice creates the interstitial, starts its preload manager, and reports the
 * bid price and creative id to the bidding listener. A later load with independent C2S reuses that
 * instance and finishes through the preload manager; otherwise load builds a fresh instance. The
 * isLoaded flag is set by the success callbacks and cleared on failure, on a new load and on show.
 * It is combined with the SDK's isReady to answer isLoaded(), and show displays the ad and clears
 * the flag.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.PreloadManager;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

import java.util.Map;

public class InmobiRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * Shared by getBiddingPrice and load: the bidding step creates it, and an independent-C2S load
     * reuses it.
     */
    private InMobiInterstitial mInMobiInterstitial;
    /**
     * Set when a fetch or load succeeds, and cleared on failure, at the start of load, on destroy
     * and on show.
     */
    private boolean isLoaded;

    public InmobiRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // Drops the reference and the flag without calling into InMobi.
        mInMobiInterstitial = null;
        isLoaded = false;
    }

    @Override
    public boolean getBiddingPrice(final IC2sGetPriceParam param) {
        AdParam.Base adParam = param.getParam();
        final IAdListener.IBiddingListener listener = param.getListener();
        final Context context = param.getContext();
        String placementId = adParam.getAdUnitId();
        long mPlacementId;
        try {
            mPlacementId = Long.parseLong(placementId);
        } catch (NumberFormatException e) {
            callbackRequestFail(adParam, listener, 50015);
            return false;
        }
        mInMobiInterstitial = new InMobiInterstitial(context.getApplicationContext(), mPlacementId, new InterstitialAdEventListener() {
            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                isLoaded = true;
                if (listener != null) {
                    // A successful fetch reports the bid price and creative id; the two remaining
                    // result fields are null.
                    BiddingResult result = BiddingResult.success(adMetaInfo.getBid(), adMetaInfo.getCreativeID(), null, null);
                    listener.onC2SBidResult(result);
                }
            }

            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                isLoaded = false;
                if (listener != null) {
                    BiddingResult result = BiddingResult.fail(inMobiAdRequestStatus.getMessage());
                    listener.onC2SBidResult(result);
                }
            }
        });

        //bidding时候需要启动预加载管理器
        PreloadManager preloadManager = mInMobiInterstitial.getPreloadManager();
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    @Override
    public void load(final Context context, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);

        String placementId = param.getAdUnitId();
        if (TextUtils.isEmpty(placementId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Cleared before the request so isLoaded() stays false while this load is in flight.
        isLoaded = false;
        callbackRequest(param, listener);
        long mPlacementId;
        try {
            mPlacementId = Long.parseLong(placementId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }
        // One listener covers load, display, click, dismiss and reward events for whichever
        // instance ends up loading.
        InterstitialAdEventListener loadAdListener = new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                isLoaded = true;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                isLoaded = false;
                callbackRequestFail(param, listener,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : "");
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                callbackRenderFail(param, listener, 50010);
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                callbackRewardVideoClose(param, listener);
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                callbackRewardVideoShow(param, listener);
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                // Unlocking the reward reports verification first and then completion, both from
                // this one callback.
                callbackRewardVideoVerify(param, listener);
                callbackRewardVideoComplete(param, listener);
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {

            }
        };
        // With independent C2S and a prior getBiddingPrice, the preloaded instance gets this
        // listener and finishes loading through its preload manager; if that instance has no
        // manager, no load starts. Otherwise a new instance replaces any earlier one and loads.
        if (param.isIndependentC2S() && mInMobiInterstitial != null) {
            mInMobiInterstitial.setListener(loadAdListener);
            if (mInMobiInterstitial.getPreloadManager() != null) {
                mInMobiInterstitial.getPreloadManager().load();
            }
        } else {
            mInMobiInterstitial = new InMobiInterstitial(context, mPlacementId, loadAdListener);
            mInMobiInterstitial.load();
        }
    }

    @Override
    public boolean isLoaded() {
        // All three conditions must hold: the flag is set, an instance exists, and InMobi reports
        // it ready.
        return isLoaded && mInMobiInterstitial != null && mInMobiInterstitial.isReady();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean showBean) {
        // When checkShowLimit returns true, the show is refused and the flag is cleared.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        if (mInMobiInterstitial == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
        mInMobiInterstitial.show();
        // The flag is cleared right after show, so isLoaded() turns false once this ad has been
        // shown.
        isLoaded = false;
        return true;
    }
}
