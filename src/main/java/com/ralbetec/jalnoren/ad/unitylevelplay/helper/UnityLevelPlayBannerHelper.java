/*
 * Loads and shows a LevelPlay banner for one ad unit, reporting each stage through the base banner
 * helper's callbacks. load checks the ad id, the container and the Activity context, builds a
 * banner view with an adaptive size, and starts loading. On load, the price is set and a revenue
 * callback is registered in the provider's shared map, so impression revenue reaches this helper's
 * ad unit. show attaches the loaded view to a container and keeps the activity weakly, and resume
 * and pause then forward that activity to IronSource. destroyAd undoes the registration and
 * destroys the view.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.lang.ref.WeakReference;

public class UnityLevelPlayBannerHelper extends BaseBannerHelper {

    private String adId;
    private boolean isLoaded;
    private LevelPlayBannerAdView levelPlayBanner;
    private WeakReference<Activity> mActivityRef;
    private IShowRevenue mShowRevenue;

    public UnityLevelPlayBannerHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, AdParam.Banner adParam, IAdListener.BannerListener listener) {
        super.load(context, adParam, listener);
        adId = adParam.getAdUnitId();
        final ViewGroup container = adParam.getContainer();
        // When the ad is to show right after loading, a container is needed as well as the id
        // (code 50000); otherwise only the id is checked (code 50001).
        if (adParam.isShowAfterLoaded()) {
            if (TextUtils.isEmpty(adId) || container == null) {
                callbackRequestFail(adParam, listener, 50000);
                return;
            }
        } else {
            if (TextUtils.isEmpty(adId)) {
                callbackRequestFail(adParam, listener, 50001);
                return;
            }
        }
        // The banner view is built from this context, so a non-Activity context fails with code
        // 50007 before any request is reported.
        if (!(context instanceof Activity)) {
            callbackRequestFail(adParam, listener, 50007);
            return;
        }
        // Cleared before the request is reported so that isLoaded reflects this load, not an
        // earlier one.
        isLoaded = false;
        callbackRequest(adParam, listener);


        int width = 320;
        // Width defaults to 320, and a positive special width replaces it. For example, 300 gives
        // an adaptive size computed for 300, while 0 keeps 320.
        if (adParam.getSpecialWidth() > 0 && adParam.getSpecialWidth() != width) {
            width = adParam.getSpecialWidth();
            adParam.getSpecialHeight();
        }
        // Turns impression revenue into a float on the current ad unit, read when the impression
        // arrives; it does nothing if there is no ad unit.
        mShowRevenue = showRevenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) showRevenue);
            }
        };
        levelPlayBanner = new LevelPlayBannerAdView(context, adId);
        final LevelPlayAdSize adSize = LevelPlayAdSize.createAdaptiveAdSize(context, width);
        levelPlayBanner.setAdSize(adSize);
        // The placement name is the ad id with a prefix, so id abc gives banner_abc.
        levelPlayBanner.setPlacementName("banner_" + adId);
        levelPlayBanner.setBannerListener(new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdInfo levelPlayAdInfo, @NonNull LevelPlayAdError levelPlayAdError) {
                // A null error is reported with code Integer.MIN_VALUE and an empty message;
                // otherwise the util formats the message from the code and text.
                callbackRenderFail(mParam, mListener, levelPlayAdError != null ? levelPlayAdError.getErrorCode() : Integer.MIN_VALUE, levelPlayAdError != null ? UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError.getErrorCode(), levelPlayAdError.getErrorMessage()) : "");
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                callbackRequestFail(mParam, mListener, levelPlayAdError != null ? levelPlayAdError.getErrorCode() : Integer.MIN_VALUE, levelPlayAdError != null ? UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError.getErrorCode(), levelPlayAdError.getErrorMessage()) : "");
            }

            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                // The price and the revenue callback are set before the load callback, so the
                // caller sees the price and any later impression finds its callback.
                isLoaded = true;
                LogUtil.i(() -> "levelPlayBanner = " + adSize.getWidth() + "___" + adSize.getHeight());
                UnityLevelPlayUtil.setPrice(getAdUnit(), levelPlayAdInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                callbackBannerLoad(adParam, listener);
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                callbackBannerClick(adParam, listener);
            }

            @Override
            public void onAdLeftApplication(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                LogUtil.iP(adParam.getPlacementId(), () -> "UnityLevelPlayBanner: onAdLeftApplication with " + levelPlayAdInfo.getInstanceId());
            }

            @Override
            public void onAdExpanded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }

            @Override
            public void onAdCollapsed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {

            }
        });
        levelPlayBanner.loadAd();
    }

    @Override
    public void destroyAd() {
        isLoaded = false;
        // Removes the revenue entry only if it still holds this helper's callback, then destroys
        // the view, so a later show fails with 50034.
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
        if (levelPlayBanner != null) {
            levelPlayBanner.destroy();
            levelPlayBanner = null;
        }
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
        // Dropping the activity stops resume and pause from forwarding to IronSource.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Forwards only after a show and while the weakly held activity is still alive; pause
        // below follows the same rule.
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

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // Every path clears isLoaded, so each load allows one show. A hit show limit returns false
        // with no further callback here, and a missing view fails with 50034.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            isLoaded = false;
            return false;
        }
        if (levelPlayBanner == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
        mActivityRef = new WeakReference<>(activity);
        addBannerView(levelPlayBanner, container);
        isLoaded = false;
        return true;
    }

    /**
     * Empties the container before adding, so the banner replaces whatever was there. An exception
     * is printed and swallowed, and show still returns true.
     */
    private void addBannerView(View adView, ViewGroup container) {
        if (adView != null && container != null) {
            try {
                container.removeAllViews();
                container.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
