/*
 * Loads, bids for and shows InMobi interstitial ads, turning SDK events into the platform's
 * interstitial callbacks. load checks and parses the ad unit ID and builds one event listener. It
 * then either reattaches that listener to an interstitial preloaded by getBiddingPrice
 * (independent C2S) or creates and loads a new one. show hands display to the SDK, and the show
 * callback itself comes later from the SDK's displayed event. mInMobiInterstitial and isLoaded are
 * shared by these paths, and every show attempt clears isLoaded.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

import java.util.Map;

public class InmobiInterstitialHelper extends BaseInterstitialHelper {
    private InMobiInterstitial mInMobiInterstitial;
    private boolean isLoaded;

    public InmobiInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);

        String adUnitId = param.getAdUnitId();

        // Only the ad unit ID is required; unlike the banner there is no container or Activity
        // check, and a missing ID fails with 50001.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        isLoaded = false;
        // The request is reported before parsing, so a non-numeric ID gives a request callback
        // followed by a 50015 failure.
        callbackRequest(param, listener);

        long placementId = 0;
        try {
            placementId = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }

        InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                isLoaded = true;
                callbackInterstitialLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                isLoaded = false;
                // The error code is the ordinal of the SDK status code, or Integer.MIN_VALUE with
                // an empty message when the status is null.
                callbackRequestFail(mParam,
                        mListener,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : "");
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                callbackInterstitialShow(param, listener);
            }

            // A display failure clears the ready flag and reports render code 50010.
            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                isLoaded = false;
                callbackRenderFail(param, listener, 50010);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                callbackInterstitialClose(param, listener);
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                callbackInterstitialClick(param, listener);
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

            }
        };

        // In independent C2S mode the interstitial from getBiddingPrice has only fetch callbacks,
        // so the full listener is attached before the preload manager's load(). With no such
        // instance, a new interstitial is created and loaded.
        if (param.isIndependentC2S()) {
            if (mInMobiInterstitial != null) {
                mInMobiInterstitial.setListener(interstitialAdEventListener);
                if (mInMobiInterstitial.getPreloadManager() != null) {
                    mInMobiInterstitial.getPreloadManager().load();
                }
                return;
            }
        }

        mInMobiInterstitial = new InMobiInterstitial(context, placementId, interstitialAdEventListener);
        mInMobiInterstitial.load();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean ad) {
        // A blocked show still clears the ready flag so the ad is not offered again.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        // show() only asks the SDK to display; show, close and click callbacks arrive through the
        // listener bound in load. A missing instance fails with render code 50034.
        if (mInMobiInterstitial != null) {
            mInMobiInterstitial.show();
        } else {
            //回调展示失败
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }

        isLoaded = false;
        return true;
    }

    /**
     * Starts a client-side bid on a newly created interstitial, replacing any previous one; a
     * non-numeric ad unit ID fails with 50015 and returns false.
     */
    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam c2sGetPriceParam) {
        final AdParam.Base param = c2sGetPriceParam.getParam();
        final IAdListener.IBiddingListener listener = c2sGetPriceParam.getListener();

        Context context = c2sGetPriceParam.getContext();
        String adUnitId = param.getAdUnitId();

        long placementId = 0;
        try {
            placementId = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return false;
        }

        // Built with the application context, so bidding does not need an Activity. The fetch
        // listener reports price and creative ID on success, or the SDK message on failure.
        mInMobiInterstitial = new InMobiInterstitial(context.getApplicationContext(), placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                isLoaded = true;
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.success(adMetaInfo.getBid(),
                            adMetaInfo.getCreativeID(), null, null));
                }
            }

            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                isLoaded = false;
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.fail(inMobiAdRequestStatus.getMessage()));
                }
            }
        });

        // Returns true only when a preload manager exists and preload has been started through it.
        PreloadManager preloadManager = mInMobiInterstitial.getPreloadManager();
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    /**
     * Drops the reference and clears the flag without calling into the SDK; the next load or bid
     * creates a new interstitial.
     */
    @Override
    protected void destroyAd() {
        mInMobiInterstitial = null;
        isLoaded = false;
    }

    /**
     * Ready only when a load or fetch has succeeded since the last show and an instance still
     * exists.
     */
    @Override
    public boolean isLoaded() {
        return isLoaded && mInMobiInterstitial != null;
    }

}
