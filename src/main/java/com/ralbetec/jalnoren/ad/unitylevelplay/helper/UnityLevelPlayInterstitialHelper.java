/*
 * Loads and shows a LevelPlay interstitial for one ad unit, mapping SDK events onto the base
 * interstitial helper's callbacks. load checks the ad id and the Activity context, creates the ad
 * with a listener, and starts loading. On load, the price is set and a revenue callback is
 * registered in the provider's shared map. show checks the show limit, the ad object and its
 * readiness before calling showAd, then keeps the activity weakly for resume and pause.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.lang.ref.WeakReference;

public class UnityLevelPlayInterstitialHelper extends BaseInterstitialHelper {

    private LevelPlayInterstitialAd mInterstitialAd;
    private String adId;
    private boolean isLoaded;
    private IShowRevenue mShowRevenue;
    private WeakReference<Activity> mActivityRef;

    public UnityLevelPlayInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, AdParam.Interstitial adParam, IAdListener.InterstitialListener listener) {
        super.load(context, adParam, listener);
        adId = adParam.getAdUnitId();
        // Only the id is checked (code 50001); no container is involved for an interstitial.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(adParam, listener, 50001);
            return;
        }
        // A non-Activity context fails with 50007 before the request is reported.
        if (!(context instanceof Activity)) {
            callbackRequestFail(adParam, listener, 50007);
            return;
        }

        isLoaded = false;
        callbackRequest(adParam, listener);

        // Same mapping as the banner: impression revenue becomes a float on the current ad unit,
        // and is skipped when there is no ad unit.
        mShowRevenue = showRevenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) showRevenue);
            }
        };

        mInterstitialAd = new LevelPlayInterstitialAd(adId);
        mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                // A null error reports code 50010 with no message; otherwise the SDK code and the
                // util's formatted message are passed on.
                if (levelPlayAdError == null) {
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, levelPlayAdError.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError.getErrorCode(), levelPlayAdError.getErrorMessage()));
                }
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                // Clears the flag; when the error is null, Integer.MIN_VALUE is reported with an
                // empty message.
                isLoaded = false;
                callbackRequestFail(mParam, mListener, levelPlayAdError != null ? levelPlayAdError.getErrorCode() : Integer.MIN_VALUE, levelPlayAdError != null ? UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError.getErrorCode(), levelPlayAdError.getErrorMessage()) : "");
            }

            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                // Price and revenue registration come before isLoaded and the load callback, so a
                // caller reacting to the load sees both.
                UnityLevelPlayUtil.setPrice(getAdUnit(), levelPlayAdInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackInterstitialLoad(mParam, mListener);
            }
        });
        mInterstitialAd.loadAd();

    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        // Removal happens only while the map still holds this helper's callback, so another
        // helper's entry for the same id survives.
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // Each failing check clears isLoaded and returns false: a hit show limit, a missing ad
        // (50034), or an ad that is not ready (50017).
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        if (mInterstitialAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
        if (!mInterstitialAd.isAdReady()) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50017, "", null);
            return false;
        }
        mInterstitialAd.showAd(activity);
        // Stored after showAd so resume and pause forward to the activity the ad was shown on.
        // isLoaded is cleared, so a new load is needed before the next show.
        mActivityRef = new WeakReference<>(activity);
        isLoaded = false;
        return true;
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
        // Dropping the reference stops resume and pause from forwarding to IronSource.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Forwards only while the activity from the last show is still alive; pause follows the
        // same rule.
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onResume(mActivityRef.get());
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onPause(mActivityRef.get());
        }
    }
}
