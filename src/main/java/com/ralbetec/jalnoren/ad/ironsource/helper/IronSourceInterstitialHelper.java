package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;

/**
 * IronSource demand-only interstitial, keyed by instance id (the ad unit id).
 */
public class IronSourceInterstitialHelper extends BaseInterstitialHelper {

    private String instanceId;
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;

    public IronSourceInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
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
        // The SDK keeps one interstitial listener for all instances: the latest load sets it, and
        // callbacks of other instances are logged and ignored.
        IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String id) {
                if (isOther(id)) return;
                IronSourceProvider.addShowRevenueCallback(unitId, mShowRevenue);
                isLoaded = true;
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onInterstitialAdLoadFailed(String id, IronSourceError error) {
                if (isOther(id)) return;
                isLoaded = false;
                callbackRequestFail(mParam, mListener, error != null ? error.getErrorCode() : Integer.MIN_VALUE,
                        error != null ? error.getErrorMessage() : "");
            }

            @Override
            public void onInterstitialAdOpened(String id) {
                if (isOther(id)) return;
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onInterstitialAdShowFailed(String id, IronSourceError error) {
                if (isOther(id)) return;
                callbackRenderFail(mParam, mListener, error != null ? error.getErrorCode() : 50010,
                        error != null ? error.getErrorMessage() : "");
            }

            @Override
            public void onInterstitialAdClicked(String id) {
                if (isOther(id)) return;
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onInterstitialAdClosed(String id) {
                if (isOther(id)) return;
                callbackInterstitialClose(mParam, mListener);
            }

            private boolean isOther(String id) {
                if (unitId.equals(id)) {
                    return false;
                }
                LogUtil.eP(param.getPlacementId(), () -> "IronSource interstitial callback for " + id + " not " + unitId);
                return true;
            }
        });
        IronSource.loadISDemandOnlyInterstitial((Activity) context, unitId);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        // Expired or never loaded: the SDK has no ready ad for this instance.
        if (TextUtils.isEmpty(instanceId) || !IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50017, "", null);
            return false;
        }
        IronSource.showISDemandOnlyInterstitial(instanceId);
        isLoaded = false;
        return true;
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        IronSourceProvider.removeShowRevenueCallback(instanceId, mShowRevenue);
    }
}
