/*
 * Loads and shows an AdMob banner AdView, reporting lifecycle events through the base helper
 * callbacks. load builds a new AdView, sizes it, and relays click, failure, impression and load
 * events. A successful load sets isLoaded and attaches a paid-event listener that forwards revenue
 * to AdmobUtil. show places the view into a container supplied by the caller, and pause, resume
 * and destroyAd pass through to the view.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class AdmobBannerHelper extends BaseBannerHelper {
    /**
     * Current banner view; replaced on each load and set to null by destroyAd.
     */
    private AdView mAdView;
    /**
     * True only between onAdLoaded and the first impression, a rejected or failed show, or
     * destroyAd.
     */
    private boolean isLoaded;

    public AdmobBannerHelper(Context context) {
        super(context);
    }


    @Override
    protected void destroyAd() {
        if (mAdView != null) {
            // The listener is detached before destroy so the old view's events no longer reach
            // this helper.
            mAdView.setAdListener((AdListener) null);
            mAdView.destroy();
        }
        mAdView = null;
        isLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        // Requires both the flag and a live view.
        return isLoaded && mAdView != null;
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        // Runs first. mParam, used below for sizing, and mListener, used by most callbacks, come
        // from the base class; only onAdLoaded uses load's own param and listener.
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            // An empty ad unit id fails at once with code 50001, and no view is created.
            callbackRequestFail(param, listener, 50001);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        mAdView = new AdView(context);
        AdSize adSize;
        // A width of exactly 320 dp uses the fixed BANNER size. Any other width asks the SDK for
        // an anchored adaptive size at that width; for example, 360 gives an adaptive banner 360
        // dp wide for the current orientation.
        if(mParam.getSpecialWidth()==320){
            adSize=AdSize.BANNER;
        }else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, mParam.getSpecialWidth());
        }
        LogUtil.iP(param.getPlacementId(),"Core", ()->"AdmobBannerHelper load widthDp:" + mParam.getSpecialWidth()+"/"+adSize.toString());
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(adUnitId);
        // Keeps focus from moving into the ad's child views.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A null error reports Integer.MIN_VALUE with an empty message; otherwise it
                // reports the SDK code and a message built by AdmobUtil.
                callbackRequestFail(mParam, mListener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE, loadAdError != null ? AdmobUtil.handleErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
            }

            @Override
            public void onAdImpression() {
                callbackBannerShow(mParam, mListener);
                // Cleared at the first impression, so isLoaded() is false once the banner has been
                // seen.
                isLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                isLoaded = true;
                // Uses load's own param and listener rather than mParam and mListener.
                callbackBannerLoad(param, listener);
                if (mAdView != null) {
                    // The paid listener is attached only after a successful load.
                    mAdView.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            if (adValue == null) {
                                return;
                            }
                            // The value is in micros (1,000,000 micros make one currency unit) and
                            // is paired with its currency code.
                            long value = adValue.getValueMicros();
                            String currency = adValue.getCurrencyCode();
                            AdmobUtil.setShowRevenue(getAdUnit(),value, currency);

                        }
                    });
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adShowBean) {
        // If the base limit check rejects the show, the banner is marked not loaded and false is
        // returned.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adShowBean)) {
            isLoaded = false;
            return false;
        }
        // The view is added even when isLoaded is false; only a null view or container fails.
        return addBannerView(mAdView, container);
    }

    private boolean addBannerView(View bannerView, ViewGroup container) {
        try {
            // A null view or container reports render failure 50034.
            if (bannerView == null || container == null) {
                isLoaded = false;
                callbackRenderFail(mParam, mListener, 50034, "");
                return false;
            }
            // Clears the container so it holds only this banner. addView throws if the view
            // already has another parent, and the catch turns that into render failure 50034.
            container.removeAllViews();
            container.addView(bannerView);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
    }

}
