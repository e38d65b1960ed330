/*
 * Loads an AdMob InterstitialAd and shows it full screen, relaying events through the base helper
 * callbacks. load requests an ad for the given unit id and keeps the result in mInterstitialAd,
 * with a paid-event listener that forwards revenue to AdmobUtil. show checks the base limits,
 * installs the full-screen callback, calls show and clears isLoaded, so each loaded ad goes
 * through show once.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

public class AdmobInterstitialHelper extends BaseInterstitialHelper {
    /**
     * Set on load success; cleared when a load starts or fails, when a show is rejected, fails or
     * is called, and by destroyAd.
     */
    private boolean isLoaded;
    private InterstitialAd mInterstitialAd;

    public AdmobInterstitialHelper(Context context){
        super(context);
    }
    @Override
    protected void destroyAd() {
        // Only drops the reference and resets the flag.
        mInterstitialAd = null;
        isLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded && mInterstitialAd != null;
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener){
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        // An empty unit id fails with code 50001 before any request is made.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // isLoaded() returns false until this request succeeds.
        isLoaded = false;
        callbackRequest(param, listener);
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, interstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                isLoaded = true;
                // Load success uses load's own param and listener; the other callbacks use mParam
                // and mListener from the base class.
                callbackInterstitialLoad(param, listener);
                if(mInterstitialAd!=null){
                    mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            if (adValue == null) {
                                return;
                            }
                            // Revenue arrives in micros with a currency code; for example, 25000
                            // micros is 0.025 units.
                            long value = adValue.getValueMicros();
                            String currency = adValue.getCurrencyCode();
                            AdmobUtil.setShowRevenue(getAdUnit(),value, currency);
                        }
                    });
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                isLoaded = false;
                mInterstitialAd = null;
                // A null error gives code Integer.MIN_VALUE and an empty message.
                callbackRequestFail(mParam, mListener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE, loadAdError != null ? AdmobUtil.handleErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adShowBean){
        // If the base limit check rejects the show, isLoaded is cleared and false is returned
        // without showing.
        if (checkShowLimit(activity, mParam, mListener,null)) {
            isLoaded = false;
            return false;
        }
        // A missing ad reports render failure 50034.
        if (mInterstitialAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }

        // The callback is installed on each show, before show() is called, so every full-screen
        // event of this display reaches it.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (adError == null) {
                    // A null error falls back to code 50010.
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, adError.getCode(), AdmobUtil.handleErrorMessage(adError.getCode(), adError.getMessage()));
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                callbackInterstitialShow(mParam, mListener);
                // The ad is dropped once displayed, since an InterstitialAd can be shown only
                // once.
                mInterstitialAd = null;
            }
        });
        mInterstitialAd.show(activity);
        // Cleared right after show() is called, so isLoaded() is false while the ad is on screen,
        // even before onAdShowedFullScreenContent runs.
        isLoaded = false;
        return true;
    }
}
