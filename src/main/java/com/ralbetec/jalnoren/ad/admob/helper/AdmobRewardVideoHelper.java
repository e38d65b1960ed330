/*
 * Loads and shows an AdMob rewarded video, turning SDK callbacks into the base helper's request,
 * load, show, click, close, reward and failure callbacks. load resets state and calls
 * RewardedAd.load. On success it stores the ad and attaches the full-screen callback and the
 * paid-event listener; show then plays it. isLoaded and rewardedAd together track readiness, and
 * the flag is cleared on show, failure, a new load and destroy, so isLoaded() reports false once
 * the ad has been used.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * Admob 激励视频广告业务处理 <br>
 */
public class AdmobRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * Set by a successful load; cleared on every show attempt, failed load, new load and destroy.
     */
    private boolean isLoaded;
    /**
     * The loaded ad; set to null on dismissal, so a closed ad cannot be shown again.
     */
    private RewardedAd rewardedAd;

    public AdmobRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // Dropping both fields makes isLoaded() false until a new load succeeds.
        isLoaded = false;
        rewardedAd = null;
    }

    @Override
    public boolean isLoaded() {
        // Needs both the flag and the ad; after show the flag is false even while rewardedAd is
        // still set.
        return isLoaded && rewardedAd != null;
    }

    @Override
    public void load(Context context, AdParam.RewardVideo adParam, IAdListener.RewardVideoListener adListener) {
        super.load(context, adParam, adListener);
        //请求广告
        final String adUnitId = adParam.getAdUnitId();
        if (!TextUtils.isEmpty(adUnitId)) {
            // State from an earlier ad is cleared before the new request, so isLoaded() stays
            // false while loading.
            isLoaded = false;
            rewardedAd = null;
            //激励广告的价格在回调 rewardAdLoadCallback.onAdLoaded 中
            callbackRequest(adParam, adListener);
            // Show and close report with mParam and mListener, while click and show failure use
            // this load call's arguments.
            final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    callbackRewardVideoShow(mParam, mListener);
                }

                @Override
                public void onAdClicked() {
                    callbackRewardVideoClick(adParam, adListener);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // With the ad set to null here, a later show reports failure 50034 until the
                    // next load.
                    rewardedAd = null;
                    callbackRewardVideoClose(mParam, mListener);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A null error reports only code 50010; otherwise it passes the SDK code and
                    // AdmobUtil's message.
                    if (adError == null) {
                        callbackRenderFail(adParam, adListener, 50010);
                    } else {
                        callbackRenderFail(adParam, adListener, adError.getCode(), AdmobUtil.handleErrorMessage(adError.getCode(), adError.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                }
            };
            RewardedAdLoadCallback rewardAdLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    // The flag and ad are stored before callbackRewardVideoLoad, so a listener
                    // that checks isLoaded() or calls show there finds a ready ad.
                    isLoaded = true;
                    rewardedAd = ad;
                    if (rewardedAd != null) {
                        //在回调中重新设置 LIFECYCLE
                        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                    callbackRewardVideoLoad(adParam, adListener);
                    if (rewardedAd != null) {
                        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                if (adValue == null) return;
                                long valueMicros = adValue.getValueMicros();
                                String currencyCode = adValue.getCurrencyCode();
                                AdmobUtil.setShowRevenue(getAdUnit(), valueMicros, currencyCode);
                            }
                        });
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load leaves the helper unready; a null error reports 50005.
                    isLoaded = false;
                    rewardedAd = null;
                    if (loadAdError == null) {
                        callbackRequestFail(adParam, adListener, 50005);
                    } else {
                        callbackRequestFail(adParam, adListener, loadAdError.getCode(), AdmobUtil.handleErrorMessage(loadAdError.getCode(), loadAdError.getMessage()));
                    }
                }
            };
            AdRequest adRequest = new AdRequest.Builder().build();
            // The result arrives later in rewardAdLoadCallback, not during this call.
            RewardedAd.load(context, adUnitId, adRequest, rewardAdLoadCallback);
        } else {
            callbackRequestFail(adParam, adListener, 50001);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A true result from checkShowLimit stops the show: the flag is cleared and false is
        // returned.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        // Without an ad, a render failure 50034 is reported with an empty message.
        if (rewardedAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
        OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                LogUtil.i(() -> "onUserEarnedReward, getAmount: " + rewardItem.getAmount() + " getType: " + rewardItem.getType());
                // Earning the reward fires the verify callback and then the complete callback, in
                // that order, both with the stored param and listener.
                callbackRewardVideoVerify(mParam, mListener);
                callbackRewardVideoComplete(mParam, mListener);
            }
        };
        rewardedAd.show(activity, onUserEarnedRewardListener);
        // The flag drops right after show is requested, so isLoaded() is false while the ad plays
        // and afterwards; true only means show was called.
        isLoaded = false;
        return true;
    }
}
