/*
 * Loads and shows Unity Ads rewarded videos using the SDK's static load and show calls, with
 * default load and show options. A load result is accepted only when its placement id equals the
 * requested unit id, and isLoaded follows that result. Requesting a show clears the flag. On
 * completion, the SDK's completion state decides which of the verify, complete and close callbacks
 * fire.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityRewardVideoHelper extends BaseRewardVideoHelper {

    private boolean isLoaded;

    public UnityRewardVideoHelper(Context context) {
        super(context);
    }

    /**
     * No SDK object is kept between load and show, so destroying only resets the ready flag.
     */
    @Override
    protected void destroyAd() {
        isLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        final String unitId = param.getAdUnitId();
        // A null ad unit id fails the request with code 50001 before the SDK is called.
        if (unitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // Reset before requesting, so a video loaded earlier is not treated as ready while the new
        // load runs.
        isLoaded = false;

        callbackRequest(param, listener);
        UnityAds.load(unitId, new UnityAdsLoadOptions(), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Results for another placement id are logged and dropped, so one helper's load
                // cannot mark a different helper as ready.
                if (!unitId.equals(placementId)) {
                    LogUtil.eP(param.getPlacementId(),
                            () -> "onUnityAdsAdLoaded with unitId: " + placementId + " not equals to " + unitId);
                    return;
                }

                isLoaded = true;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                if (!unitId.equals(placementId)) {
                    LogUtil.eP(param.getPlacementId(),
                            () -> "onUnityAdsFailedToLoad with unitId: " + placementId + " not equals to " + unitId);
                    return;
                }

                isLoaded = false;
                // The load error ordinal becomes the failure code, and the SDK message is passed
                // through unchanged.
                callbackRequestFail(mParam, mListener, unityAdsLoadError.ordinal(), message);
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When the base limit check returns true, the show is refused and the loaded flag is left
        // as it was.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }

        UnityAds.show(activity, mParam.getAdUnitId(), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                // The ordinal of the show error is reported as a render failure code.
                callbackRenderFail(mParam, mListener, unityAdsShowError.ordinal(), message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                // A COMPLETED state fires verify, complete and close in that order, so the reward
                // verification arrives before close. SKIPPED fires close only. Any other state
                // fires none of these callbacks.
                if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    callbackRewardVideoVerify(mParam, mListener);
                    callbackRewardVideoComplete(mParam, mListener);
                    callbackRewardVideoClose(mParam, mListener);
                } else if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.SKIPPED) {
                    callbackRewardVideoClose(mParam, mListener);
                }
            }
        });
        // Cleared once the show is requested, whatever the SDK reports afterwards, so another load
        // is needed before the next show.
        isLoaded = false;

        return true;
    }

}
