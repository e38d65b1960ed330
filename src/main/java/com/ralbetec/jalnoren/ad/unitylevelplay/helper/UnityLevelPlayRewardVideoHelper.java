/*
 * Wraps one LevelPlay rewarded ad behind the base reward-video helper. load checks the unit id and
 * the Activity context, then creates a LevelPlayRewardedAd. It attaches a listener that turns each
 * SDK event into a base-class callback, then starts the load. The loaded flag becomes true only in
 * onAdLoaded and is cleared on every show attempt, load failure, new load or destroy. A revenue
 * callback is registered with the provider under the unit id when a load succeeds and removed in
 * destroyAd. show keeps a weak reference to its Activity so that pause and resume can forward to
 * IronSource.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.lang.ref.WeakReference;

/**
 * description：LevelPlay激励视频广告
 */
public class UnityLevelPlayRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * Replaced on each load that passes both checks; it stays null until the first such load.
     */
    private LevelPlayRewardedAd mRewardedAd;
    /**
     * Set only by a successful show, so pause and resume do nothing until an ad has been shown;
     * the weak reference does not keep the Activity alive.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * True only from onAdLoaded until the next show attempt, load failure, new load or destroy.
     */
    private boolean isLoaded;
    private String adId;//广告ID
    /**
     * The same instance is added and removed by adId, so removal matches only the callback that
     * load created.
     */
    private IShowRevenue mShowRevenue;

    public UnityLevelPlayRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // load replaces adId and mShowRevenue, so this must run while they still refer to the
        // registered pair, or the older callback stays registered with the provider.
        isLoaded = false;
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
        // Dropping the Activity reference turns pause and resume into no-ops until the next show.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);

        // Stored before validation, so a later destroyAd still uses this unit's id even when load
        // exits early.
        adId = param.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            //广告参数无效
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // A non-Activity context is rejected with code 50007 before any request is reported or any
        // ad object is created.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }

        // Reset before the request callback so that isLoaded() reads false while the load is in
        // flight.
        isLoaded = false;
        callbackRequest(param, listener);
        // getAdUnit() is read when revenue arrives, not at load time; a null unit drops the value,
        // and the double is narrowed to float.
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        mRewardedAd = new LevelPlayRewardedAd(adId);
        mRewardedAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                // The price is set and the revenue callback registered before the flag and load
                // callback, so listeners already see the price and isLoaded() true.
                UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                isLoaded = false;
                // A null error is reported as code Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE,
                        error != null ? UnityLevelPlayUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
                callbackRenderFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE,
                        error != null ? UnityLevelPlayUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
                LevelPlayRewardedAdListener.super.onAdInfoChanged(levelPlayAdInfo);
            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdRewarded(@NonNull LevelPlayReward levelPlayReward, @NonNull LevelPlayAdInfo adInfo) {
                // Granting the reward is reported to the caller as the verify callback.
                callbackRewardVideoVerify(param, listener);
            }

        });
        mRewardedAd.loadAd();
    }

    @Override
    public void pause() {
        super.pause();
        // Forwarded only while a shown Activity is still reachable.
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onPause(mActivityRef.get());
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onResume(mActivityRef.get());
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adAdNativeBean) {
        // When the base limit check returns true, the show is abandoned and the loaded flag is
        // cleared.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }

        if (mRewardedAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }


        // An ad that exists but is not ready fails with code 50017.
        if (!mRewardedAd.isAdReady()) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50017, "", null);
            return false;
        }

        // The flag is cleared on every path through show, so a new load is needed before each
        // show.
        mRewardedAd.showAd(activity);
        mActivityRef = new WeakReference<>(activity);
        isLoaded = false;
        return true;
    }
}
