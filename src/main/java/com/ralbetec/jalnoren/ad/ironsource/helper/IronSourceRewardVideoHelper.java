package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;

/**
 * IronSource demand-only rewarded video, keyed by instance id (the ad unit id).
 */
public class IronSourceRewardVideoHelper extends BaseRewardVideoHelper {

    private String instanceId;
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;

    public IronSourceRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        instanceId = param.getAdUnitId();
        if (TextUtils.isEmpty(instanceId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The SDK loads demand-only ads with an Activity only.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        final String unitId = instanceId;
        // The SDK keeps one rewarded listener for all instances: the latest load sets it, and
        // callbacks of other instances are logged and ignored.
        IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String id) {
                if (isOther(id)) return;
                IronSourceProvider.addShowRevenueCallback(unitId, mShowRevenue);
                isLoaded = true;
                callbackRewardVideoLoad(mParam, mListener);
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String id, IronSourceError error) {
                if (isOther(id)) return;
                isLoaded = false;
                callbackRequestFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE,
                        error != null ? error.getErrorMessage() : "");
            }

            @Override
            public void onRewardedVideoAdOpened(String id) {
                if (isOther(id)) return;
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onRewardedVideoAdShowFailed(String id, IronSourceError error) {
                if (isOther(id)) return;
                callbackRenderFail(mParam, mListener, error != null ? error.getErrorCode() : 50010,
                        error != null ? error.getErrorMessage() : "");
            }

            @Override
            public void onRewardedVideoAdClicked(String id) {
                if (isOther(id)) return;
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onRewardedVideoAdRewarded(String id) {
                if (isOther(id)) return;
                // The reward is granted: verify first, then complete.
                callbackRewardVideoVerify(mParam, mListener);
                callbackRewardVideoComplete(mParam, mListener);
            }

            @Override
            public void onRewardedVideoAdClosed(String id) {
                if (isOther(id)) return;
                callbackRewardVideoClose(mParam, mListener);
            }

            private boolean isOther(String id) {
                if (unitId.equals(id)) {
                    return false;
                }
                LogUtil.eP(param.getPlacementId(), () -> "IronSource rewarded callback for " + id + " not " + unitId);
                return true;
            }
        });
        IronSource.loadISDemandOnlyRewardedVideo((Activity) context, unitId);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        // Expired or never loaded: the SDK has no ready ad for this instance.
        if (TextUtils.isEmpty(instanceId) || !IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50017, "", null);
            return false;
        }
        IronSource.showISDemandOnlyRewardedVideo(instanceId);
        isLoaded = false;
        return true;
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        IronSourceProvider.removeShowRevenueCallback(instanceId, mShowRevenue);
    }
}
