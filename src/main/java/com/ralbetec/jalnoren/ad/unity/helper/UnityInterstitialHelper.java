/*
 * Loads and shows Unity Ads full-screen interstitials through the SDK's static load and show
 * calls. Load results are accepted only when their placement id matches the unit id this helper
 * requested. isLoaded is set on a matching load and cleared on failure, on destroy and when show
 * is requested. Show listener events become the base class show, click, render-failure and close
 * callbacks.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityInterstitialHelper extends BaseInterstitialHelper {

    private boolean isLoaded;

    public UnityInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * No SDK object is held between load and show, so destroying only clears the ready flag.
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
    public void load(Context context, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        final String unitId = param.getAdUnitId();
        // A null ad unit id fails the request with code 50001 before any SDK call is made.
        if (unitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // Cleared before the request, so an earlier load does not count as ready for this one.
        isLoaded = false;

        callbackRequest(param, listener);
        UnityAds.load(unitId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Callbacks for a different placement id are logged against this request's
                // placement and ignored, leaving isLoaded and the listener untouched.
                if (!unitId.equals(placementId)) {
                    LogUtil.eP(param.getPlacementId(),
                            () -> "onUnityAdsAdLoaded with unitId: " + placementId + " not equals to " + unitId);
                    return;
                }

                isLoaded = true;
                callbackInterstitialLoad(param, listener);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                if (!unitId.equals(placementId)) {
                    LogUtil.eP(param.getPlacementId(),
                            () -> "onUnityAdsFailedToLoad with unitId: " + placementId + " not equals to " + unitId);
                    return;
                }

                isLoaded = false;
                // The ordinal of the SDK load error becomes the failure code. For example, the
                // first UnityAdsLoadError constant maps to 0.
                callbackRequestFail(mParam, mListener, unityAdsLoadError.ordinal(), message);
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When the base check refuses the show, nothing is shown and isLoaded keeps its value.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }

        // The SDK reports through the listener, so this method returns true before the ad starts
        // or fails to show.
        UnityAds.show(activity, mParam.getAdUnitId(), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                callbackRenderFail(mParam, mListener, unityAdsShowError.ordinal(), message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                // The close callback's flag is true only for the SKIPPED state. COMPLETED and any
                // other state pass false.
                callbackInterstitialClose(mParam, mListener, unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.SKIPPED);
            }
        });
        // Cleared as soon as the show is requested, even if the SDK later reports a show failure,
        // so the same load is not reported as ready again.
        isLoaded = false;

        return true;
    }

}
