/*
 * Drives interstitial ads for one placement by forwarding load, show, close, readiness checks and
 * destroy to the BBAdPlatform singleton. loadAd installs an anonymous platform listener that
 * reports load results, including the provider's native ad beans, to the caller's LoadListener,
 * and reports display events to an InterstitialAdEventListener it holds. show looks up the
 * platform listener for the activity and parameters and attaches the caller's event listener
 * before starting the display. Most steps log System.identityHashCode values for the manager, the
 * event listener and the platform listener under the placement id. These values let one instance's
 * load, attach, show and close be matched across log lines.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {

    @Override
    protected void close(Context context, AdParam.Interstitial adParam) {
        BBAdPlatform.getInstance().closeInterstitial(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.Interstitial adParam) {
        BBAdPlatform.getInstance().destroyInterstitial(context, adParam);
    }

    @Override
    protected boolean isLoaded(AdParam.Interstitial adParam) {
        // Readiness is checked with the base class's mApplicationContext rather than an Activity.
        return BBAdPlatform.getInstance().isInterstitialLoaded(mApplicationContext, adParam);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Interstitial adParam,
                           BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // The lookup takes the activity as well as the parameters. The returned listener may be
        // null, and the check below tolerates that.
        IAdListener.InterstitialListener listener = BBAdPlatform
                .getInstance()
                .getInterstitialListener(activity, adParam);
        // The three identity hashes let this line be matched with the setAdEventListener and
        // onShow lines for the same objects. The message is built inside a lambda, so
        // concatenation happens only if the logger invokes it.
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager " + System.identityHashCode(this) +
                ",adEventListener:" + System.identityHashCode(adEventListener) +
                ",interstitialListener:" + System.identityHashCode(listener));
        // Attaching before showInterstitial lets callbacks raised during display reach the caller.
        // When either side is null, the show still goes ahead without the attachment.
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        // The caller's adNativeBean is forwarded to the platform along with the event listener.
        return BBAdPlatform.getInstance().showInterstitial(activity, adParam, adEventListener, adNativeBean);
    }

    /**
     * Typed entry point that logs the caller's listener identity and then defers to the base show.
     * Its parameter type matches the cast done in setAdEventListener.
     */
    public boolean show(Activity activity,
                        InterstitialAdEventListener bannerAdEventListener) {
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager:" +
        System.identityHashCode(this) +
        ",mAdEventListener:" + System.identityHashCode(bannerAdEventListener));
        return super.show(activity, bannerAdEventListener);
    }

    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam,
                       final BaseMediationManager<AdParam.Interstitial>.LoadListener loadListener) {
        super.loadAd(context, adParam, loadListener);
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd InterstitialMediationManager:" + System.identityHashCode(this));
        // Holds per-load state. loadListener and adParam are captured from this call and used only
        // for the load outcome. mAdEventListener is null until setAdEventListener is called, so
        // display events that arrive earlier are dropped.
        IAdListener.InterstitialListener listener = new IAdListener.InterstitialListener() {

            private InterstitialAdEventListener mAdEventListener;

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onShow InterstitialMediationManager:" +
                        System.identityHashCode(InterstitialMediationManager.this) +
                        ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onLoad InterstitialMediationManager:" +
                        System.identityHashCode(InterstitialMediationManager.this) +
                        ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (loadListener != null) {
                    // The native ad beans are read from bAdInfo with no null check, so this relies
                    // on the platform passing a non-null bAdInfo on load.
                    List<AdNativeBean> adNativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                    loadListener.onLoad(adParam, adNativeBeanList);
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int i, String s) {

            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onClose InterstitialMediationManager:"
                        + System.identityHashCode(InterstitialMediationManager.this) +
                        ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int i, String s) {
                if (mAdEventListener != null) {
                    // The provider's numeric code is passed as text under the fixed code "312".
                    // For example, i = 7 with s = "no view" becomes getErrorCode("312", "7", "no
                    // view").
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(i), s));
                }
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int i, String s) {
                if (loadListener != null) {
                    // Request failures end the load through loadListener under code "501" and
                    // never reach mAdEventListener.
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(i), s));
                }
            }

            @Override
            public void onFailAll(int i, String s) {

            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // A listener that is not an InterstitialAdEventListener throws ClassCastException
                // here. Null is accepted and replaces the current listener, so later display
                // events are dropped.
                mAdEventListener = (InterstitialAdEventListener) adEventListener;
                // Called with the placement id on every attachment, so its output sits beside this
                // placement's identity logs.
                StackTraceUtil.printStack(mPlacementId);
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager setAdEventListener InterstitialMediationManager:" +
                        System.identityHashCode(InterstitialMediationManager.this) +
                        ",mAdEventListener:" + System.identityHashCode(mAdEventListener)
                        + ",interstitialListener:" + System.identityHashCode(this));
            }
        };
        // Logged before the load starts, so this listener's identity can be matched against the
        // later setAdEventListener line, which logs the same object as interstitialListener.
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd interstitialListener:" + System.identityHashCode(listener));
        // adParam must be an AdParam.Interstitial. Any other AdParam.Base subtype throws
        // ClassCastException before the platform request is made.
        BBAdPlatform.getInstance().loadInterstitial(context, (AdParam.Interstitial) adParam, listener);

    }

}
