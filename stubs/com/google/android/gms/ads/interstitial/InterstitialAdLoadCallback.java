// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback
// (com.google.android.gms.ads.interstitial, not served).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
