/*
 * Base class for ad helpers that keeps per-request identity (placement id, ad unit, tracking info,
 * refresh flag) and turns provider events into listener callbacks for each ad format. Each
 * callbackXxx method checks its param, reads the provider type and unit id on the calling thread,
 * then posts a Runnable through ThreadHelper.postUiThread. That Runnable calls the format
 * listener, in most cases mirrors the event to the global AllAdListener from BBAdPlatform, and
 * logs it. Close callbacks finish by calling destroy(), which reaches the subclass's destroyAd().
 * Request, load and fail events share mRequestMap to time each request, and load() resets the
 * one-shot close and show flags and calls destroyAdBeforeLoad() before each new load. The
 * checkShowLimit helpers decide whether a show may go ahead and report a render failure with a
 * fixed code when it may not.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告帮助类基类
 */
@Keep
public abstract class BaseHelper {

    /**
     * TAG
     */
    protected final static String TAG = "Core";

    /**
     * Context
     */
    public Context mContext;
    /**
     * 广告位id
     */
    String mPlacementId;
    /**
     * 是否是刷新请求
     */
    private boolean isRefresh;
    /**
     * 广告单元
     */
    private AdPlacement.AdUnit mAdUnit;
    /**
     * 广告请求的追踪信息
     */
    private AdTrackInfo mTrackingInfo;
    /**
     * 记录每个Param的请求开始时间
     */
    private Map<AdParam.Base, Long> mRequestMap = new HashMap<>();

    /**
     * Holds a BAdInfo per request param, and getBAdInfo reads it. Nothing in this class writes to
     * it, so any entries come from other code in the same package. When a param has no entry,
     * getBAdInfo builds a fresh object for each call and does not store it.
     */
    Map<AdParam.Base, BAdInfo> mBAdInfoMap = new HashMap<>();
    /**
     * 标识close回调是否已经被执行
     */
    public volatile boolean mCloseInvokedCallback = false;


    /**
     * 标识show回调是否已经被执行
     */
    private volatile boolean mShowInvokedCallback = false;


    /**
     * Keeps the application context instead of the one passed in, so the helper holds no reference
     * to a passed Activity or other short-lived context. isScreenOn later uses this context to
     * reach PowerManager. A null context throws here.
     */
    public BaseHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 获取专用于AdListener回调的BAdInfo
     */
    final BAdInfo getBAdInfo(AdParam.Base param) {
        // Same as the two-argument form with no bean, so a mapped BAdInfo keeps whatever native
        // bean it already carries.
        return getBAdInfo(param, null);
    }

    /**
     * The lookup is a HashMap get, so AdParam.Base's equals and hashCode decide whether two params
     * share a BAdInfo. On a miss, the new BAdInfo is built from the ad unit that is current at
     * call time.
     */
    final BAdInfo getBAdInfo(AdParam.Base param, AdNativeBean adNative) {
        BAdInfo bAdInfo = mBAdInfoMap.get(param);
        // The fresh object is not put into mBAdInfoMap, so two calls for an unmapped param return
        // two distinct objects. Changes made to one, such as setAdNativeList, are not seen by the
        // other.
        if (bAdInfo == null) {
            bAdInfo = new BAdInfo(getAdUnit());
        }
        // A non-null bean overwrites the one on the BAdInfo. For a mapped param, this changes what
        // every later callback for that param receives.
        if (adNative != null) {
            bAdInfo.setAdNativeBean(adNative);
        }
        return bAdInfo;
    }

    /**
     * Delegates with no bean, so the listener gets the BAdInfo with any bean it already holds.
     */
    public final void callbackBannerClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener) {
        callbackBannerClick(param, bannerListener, null);
    }

    public final void callbackBannerClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener, @Nullable final AdNativeBean adNative) {
        // The param is annotated @NonNull but is still checked. A null param only prints a stack
        // tagged with the placement id and logs an error. No listener, AllAdListener or destroy
        // call follows. Every callback method below starts with this same guard.
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }

        // Provider type and unit id are read now, before posting, so the Runnable and its log line
        // use the values the param had when the event arrived.
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        // The listener, the AllAdListener and the log all run inside the Runnable handed to
        // ThreadHelper.postUiThread, so they may run after this method has returned.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // The format listener is called first and the global listener second. An exception
                // thrown by onClick would leave run() early and skip onClickInAllListener and the
                // log.
                bannerListener.onClick(providerType, getBAdInfo(param, adNative));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Defaults invokedCallback to false, so the banner listener's onClose is delivered before
     * destroy().
     */
    protected void callbackBannerClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener) {
        callbackBannerClose(param, bannerListener, false);
    }

    /**
     * Forwards with no native bean; the close rule is applied in the four-argument form.
     */
    public void callbackBannerClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener, final boolean invokedCallback) {
        callbackBannerClose(param, bannerListener, invokedCallback, null);
    }

    /**
     * invokedCallback=true suppresses only the listener's onClose. destroy() runs either way, so
     * the ad is torn down even when the caller has already reported the close on its own.
     */
    public void callbackBannerClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener, final boolean invokedCallback, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    bannerListener.onClose(providerType, getBAdInfo(param, adNative));
                }
                // destroy() runs after the listener call inside the same Runnable. No
                // AllAdListener event is sent for a close, and mRequestMap is left as it is.
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Passes a new empty list, so setAdNativeList receives an empty list rather than null on this
     * path.
     */
    public final void callbackBannerLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener) {
        callbackBannerLoad(param, bannerListener, new ArrayList<>());
    }

    /**
     * The list is attached to the BAdInfo before onLoad. The same object then goes to
     * onLoadInAllListener, which reads the list back with getAdNativeList() and reports the
     * request's elapsed time.
     */
    protected final void callbackBannerLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener, final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // Because an unmapped param yields a fresh BAdInfo, setting the list on this local
                // object is what makes both listeners see this load's beans.
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                bannerListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean, so onShow gets the BAdInfo unchanged.
     */
    protected final void callbackBannerShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener) {
        callbackBannerShow(param, bannerListener, null);
    }

    /**
     * Listener onShow first, then AllAdListener.onShow. The timing map is not touched on show.
     */
    public final void callbackBannerShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.BannerListener bannerListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                bannerListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Unlike the banner close, this defaults invokedCallback to true. The floating banner
     * listener's onClose is therefore skipped and only destroy() runs.
     */
    public void callbackFloatingBannerClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener) {
        callbackFloatingBannerClose(param, floatingBannerListener, true);
    }

    /**
     * Same rule as the banner close, but no bean can be passed. getBAdInfo(param) leaves the bean
     * on a mapped BAdInfo untouched.
     */
    public void callbackFloatingBannerClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener, final boolean invokedCallback) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    // Reached only when the caller passed invokedCallback=false explicitly, since
                    // the two-argument form passes true.
                    floatingBannerListener.onClose(providerType, getBAdInfo(param));
                }
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Empty list default, as for banners, so the BAdInfo never receives a null list from this
     * overload.
     */
    protected final void callbackFloatingBannerLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener) {
        callbackFloatingBannerLoad(param, floatingBannerListener, new ArrayList<>());
    }

    /**
     * Same load sequence as banners: set the list, call onLoad with the BAdInfo, then report
     * timing to AllAdListener.
     */
    protected final void callbackFloatingBannerLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener, final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                floatingBannerListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean, leaving any bean on a mapped BAdInfo in place.
     */
    protected final void callbackFloatingBannerShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener) {
        callbackFloatingBannerShow(param, floatingBannerListener, null);
    }

    /**
     * Show events reach both the floating banner listener and AllAdListener. The bean, if
     * non-null, is written into the BAdInfo first.
     */
    protected final void callbackFloatingBannerShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                floatingBannerListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * No overload takes a bean here, so a mapped BAdInfo is passed with the bean it already has.
     */
    protected final void callbackFloatingBannerClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.FloatingBannerListener floatingBannerListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                floatingBannerListener.onClick(providerType, getBAdInfo(param));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Cached events go to the listener only. Nothing reaches AllAdListener, and mRequestMap is
     * untouched.
     */
    protected final void callbackFullVideoCached(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                fullVideoListener.onVideoCached(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onCached: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Click is mirrored to AllAdListener after the full-video listener has been told.
     */
    protected final void callbackFullVideoClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                fullVideoListener.onClick(providerType, getBAdInfo(param));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Defaults to false, so the full-video listener's onClose is delivered before destroy().
     */
    protected final void callbackFullVideoClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener) {
        callbackFullVideoClose(param, fullVideoListener, false);
    }

    /**
     * With invokedCallback=true, only destroy() runs. That lets a caller that already reported the
     * close still release the ad.
     */
    protected final void callbackFullVideoClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener, final boolean invokedCallback) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    fullVideoListener.onClose(providerType, getBAdInfo(param));
                }
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Unlike the other load paths, the listener's onLoad takes only the provider type, and no
     * native list is set on the BAdInfo.
     */
    protected final void callbackFullVideoLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // The BAdInfo is fetched only for onLoadInAllListener. That call reports whatever
                // list the object already holds, which for a fresh object is whatever BAdInfo
                // starts with.
                BAdInfo adInfo = getBAdInfo(param);
                fullVideoListener.onLoad(providerType);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Show is delivered to the listener with the BAdInfo, then mirrored to AllAdListener.
     */
    protected final void callbackFullVideoShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                fullVideoListener.onShow(providerType, getBAdInfo(param));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Skip is listener-only: no AllAdListener event and no timing change.
     */
    protected final void callbackFullVideoSkip(@NonNull final AdParam.Base param, @NonNull final IAdListener.FullVideoListener fullVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                fullVideoListener.onSkip(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onSkip: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    public void callbackInterstitialClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener) {
        // Defaults to true: a close that the user made.
        callbackInterstitialClose(param, interstitialListener, true);
    }

    /**
     * Interstitials have no suppress flag, so onClose always fires before destroy().
     * setManualClose mutates the BAdInfo, so a mapped entry keeps that value for later callbacks
     * on the same param.
     */
    public void callbackInterstitialClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener, final boolean manualClose) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo bAdInfo = getBAdInfo(param);
                bAdInfo.setManualClose(manualClose);
                interstitialListener.onClose(providerType, bAdInfo);
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Empty-list default, matching the other formats' load overloads.
     */
    protected final void callbackInterstitialLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener) {
        callbackInterstitialLoad(param, interstitialListener, new ArrayList<>());
    }

    /**
     * Load sequence: attach the list, call onLoad, then report to AllAdListener, which also
     * removes the request start time.
     */
    protected final void callbackInterstitialLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener, final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                interstitialListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    protected final void callbackInterstitialShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener) {
        callbackInterstitialShow(param, interstitialListener, null);
    }

    /**
     * A non-null bean is written into the BAdInfo before onShow, then the show is mirrored to
     * AllAdListener.
     */
    public final void callbackInterstitialShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Click with no bean parameter; the BAdInfo carries whatever bean it already has.
     */
    public final void callbackInterstitialClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.InterstitialListener interstitialListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onClick(providerType, getBAdInfo(param));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with a null bean, so getBAdInfo leaves the existing bean alone.
     */
    public final void callbackNativeClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener) {
        callbackNativeClick(param, nativeListener, null);
    }

    /**
     * Click reaches the native listener, then AllAdListener, in that order.
     */
    public final void callbackNativeClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                nativeListener.onClick(providerType, getBAdInfo(param, adNative));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Defaults invokedCallback to false, so onClose is delivered.
     */
    public void callbackNativeClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener) {
        callbackNativeClose(param, nativeListener, false);
    }

    /**
     * Adds a null bean and forwards to the full close form.
     */
    public void callbackNativeClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener, final boolean invokedCallback) {
        callbackNativeClose(param, nativeListener, invokedCallback, null);
    }

    /**
     * The close rule is the same as for banners: the flag only suppresses the listener call, and
     * destroy() always follows.
     */
    public void callbackNativeClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener, final boolean invokedCallback, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    nativeListener.onClose(providerType, getBAdInfo(param, adNative));
                }
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * No overload supplies an empty list here, so callers pass the list themselves. The method is
     * not final, so a subclass may override it.
     */
    protected void callbackNativeLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener, @NonNull final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                nativeListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Native express events pass the raw view and bean straight through instead of a BAdInfo. view
     * is nullable and goes to the listener untouched.
     */
    protected final void callbackNativeExpressClick(@NonNull final AdParam.Base param, @Nullable final Object view, @NonNull final IAdListener.NativeExpressListener nativeExpressListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                nativeExpressListener.onClick(providerType, view, adNative);
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * This close neither calls destroy() nor offers an invokedCallback switch, and it sends
     * nothing to AllAdListener. The helper stays alive after an express view closes.
     */
    protected final void callbackNativeExpressClose(@NonNull final AdParam.Base param, @Nullable final Object view, @NonNull final IAdListener.NativeExpressListener nativeExpressListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                nativeExpressListener.onClose(providerType, view, adNative);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * The bean, if non-null, is set on the BAdInfo first. The listener then gets the list produced
     * by getAdNativeBeanListForLoad, and AllAdListener gets the same BAdInfo for timing.
     */
    protected final void callbackNativeExpressLoad(@NonNull final AdParam.Base param, @Nullable final Object view, @NonNull final IAdListener.NativeExpressListener nativeExpressListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param, adNative);
                nativeExpressListener.onLoad(providerType, view, adInfo.getAdNativeBeanListForLoad());
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Render success is listener-only: no AllAdListener event and no change to mRequestMap.
     */
    protected final void callbackNativeExpressRenderSuccess(@NonNull final AdParam.Base param, @Nullable final Object view, @NonNull final IAdListener.NativeExpressListener nativeExpressListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                nativeExpressListener.onRenderSuccess(providerType, view);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onRenderSuccess: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Show passes view and bean directly to the listener, then mirrors the show to AllAdListener.
     */
    protected final void callbackNativeExpressShow(@NonNull final AdParam.Base param, @Nullable final Object view, @NonNull final IAdListener.NativeExpressListener nativeExpressListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                nativeExpressListener.onShow(providerType, view, adNative);
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    public final void callbackNativeShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener) {
        callbackNativeShow(param, nativeListener, null);
    }

    /**
     * Same show order as the other formats: listener, then AllAdListener, then the log.
     */
    public final void callbackNativeShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.NativeListener nativeListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                nativeListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Passes an empty message, which the five-argument form replaces with
     * CoreErrorCode.getErrorMessage(errCode).
     */
    public final void callbackRenderFail(@NonNull final AdParam.Base param, @NonNull final IAdListener.BaseListener baseListener, final int errCode) {
        callbackRenderFail(param, baseListener, errCode, "", null);
    }

    /**
     * A null or empty errMessage is still replaced downstream, so callers may pass either.
     */
    public final void callbackRenderFail(@NonNull final AdParam.Base param, @NonNull final IAdListener.BaseListener baseListener, final int errCode, final String errMessage) {
        callbackRenderFail(param, baseListener, errCode, errMessage, null);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both end up with the CoreErrorCode text for
     * errCode.
     */
    public final void callbackRenderFail(@NonNull final AdParam.Base param, @NonNull final IAdListener.BaseListener baseListener, final int errCode, String errMessage, @Nullable final AdNativeBean adNative) {
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = CoreErrorCode.getErrorMessage(errCode);
        }
        // The call stack is printed for every render failure, not only for a null param, so each
        // failure leaves a trace tagged with the placement id.
        StackTraceUtil.printStack(getPlacementId());
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();

        // errMessage was reassigned above, so it is not effectively final; this final copy is what
        // the anonymous Runnable can capture.
        final String finalErrMessage = errMessage;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // Order is onRenderFail with the BAdInfo, then the generic onFail with code and
                // message, then AllAdListener. That last step drops this param's start time, so a
                // later load reports a cost of 0 unless a new request is recorded.
                baseListener.onRenderFail(providerType, getBAdInfo(param, adNative), errCode, finalErrMessage);
                baseListener.onFail(providerType, errCode, finalErrMessage);
                onRenderFailInAllListener(param, errCode, finalErrMessage);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onRenderFail: providerType=" + providerType + ", adCode=" + adCodeId + ", errCode=" + errCode + ", errMessage=" + finalErrMessage);
            }
        });
    }

    /**
     * Fills the message from CoreErrorCode up front. The four-argument form passes errMsg through
     * unchanged, even when it is empty.
     */
    public final void callbackRequestFail(@NonNull final AdParam.Base param, @NonNull final IAdListener.BaseListener baseListener, final int errCode) {
        callbackRequestFail(param, baseListener, errCode, CoreErrorCode.getErrorMessage(errCode));
    }

    /**
     * Unlike render failure, no stack is printed for a non-null param, and the message is not
     * checked for emptiness.
     */
    public final void callbackRequestFail(@NonNull final AdParam.Base param, @NonNull final IAdListener.BaseListener baseListener, final int errCode, final String errMsg) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                // onRequestFail first, then onFail, matching the render-failure order. Both
                // listeners receive the same code and message.
                baseListener.onRequestFail(providerType, errCode, errMsg);
                baseListener.onFail(providerType, errCode, errMsg);
                onRequestFailInAllListener(param, errCode, errMsg);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onRequestFail: providerType=" + providerType + ", adCode=" + adCodeId + ", errCode=" + errCode + ", errMessage=" + errMsg);
            }
        });
    }

    /**
     * Notifies the listener and then records, through onRequestInAllListener, the start time that
     * onLoadInAllListener later subtracts.
     */
    public final void callbackRequest(@NonNull final AdParam.Base param, @NonNull final IAdListener.BaseListener baseListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        // The concrete subclass name is read here so the log line shows which helper issued the
        // request.
        final String helperName = getClass().getSimpleName();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                baseListener.onRequest(providerType);
                // The start time is stored inside this posted Runnable. If the load for the same
                // param is delivered before this runs, its cost is reported as 0 and this entry
                // stays in the map until a later load or failure removes it.
                onRequestInAllListener(param);
                LogUtil.iP(mPlacementId, () -> helperName + " bidding " + param.hasBidding() + ", onRequest: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Cached is listener-only, as for full video: no AllAdListener event and no timing change.
     */
    public final void callbackRewardVideoCached(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoListener.onVideoCached(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onCached: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Click is mirrored to AllAdListener after the reward listener.
     */
    public final void callbackRewardVideoClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoListener.onClick(providerType, getBAdInfo(param));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Defaults invokedCallback to true, so the reward listener's onClose is skipped and only
     * destroy() runs.
     */
    public void callbackRewardVideoClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        callbackRewardVideoClose(param, rewardVideoListener, true);
    }

    /**
     * Pass false explicitly to have the listener's onClose called before destroy().
     */
    public void callbackRewardVideoClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener, final boolean invokedCallback) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    rewardVideoListener.onClose(providerType, getBAdInfo(param));
                }
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Completion is reported to the reward listener only; AllAdListener has no matching event
     * here.
     */
    public final void callbackRewardVideoComplete(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoListener.onVideoComplete(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onComplete: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Empty-list default, so setAdNativeList gets a list rather than null.
     */
    public final void callbackRewardVideoLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        callbackRewardVideoLoad(param, rewardVideoListener, new ArrayList<>());
    }

    /**
     * Same load order as the other formats: list set on the BAdInfo, listener onLoad, then
     * AllAdListener with elapsed time.
     */
    public final void callbackRewardVideoLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener, final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                rewardVideoListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    public final void callbackRewardVideoShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        callbackRewardVideoShow(param, rewardVideoListener, null);
    }

    /**
     * The bean, if non-null, is written into the BAdInfo before onShow, and the show is then
     * mirrored to AllAdListener.
     */
    public final void callbackRewardVideoShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Skip is listener-only, with no AllAdListener event.
     */
    public final void callbackRewardVideoSkip(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoListener.onSkip(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onSkip: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Verify reaches the listener as onReward and is not mirrored to AllAdListener; the log calls
     * it onVerify.
     */
    public final void callbackRewardVideoVerify(@NonNull final AdParam.Base param, @NonNull final IAdListener.RewardVideoListener rewardVideoListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoListener.onReward(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onVerify: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    public final void callbackSplashClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener) {
        callbackSplashClick(param, splashListener, null);
    }

    /**
     * Click reaches the splash listener, then AllAdListener.
     */
    public final void callbackSplashClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                splashListener.onClick(providerType, getBAdInfo(param, adNative));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Defaults invokedCallback to false, so the splash listener's onClose is delivered.
     */
    public void callbackSplashClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener) {
        callbackSplashClose(param, splashListener, false);
    }

    /**
     * Adds a null bean and forwards to the full close form.
     */
    public void callbackSplashClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener, final boolean invokedCallback) {
        callbackSplashClose(param, splashListener, invokedCallback, null);
    }

    /**
     * The flag suppresses only the listener's onClose; destroy() runs in every case.
     */
    public void callbackSplashClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener, final boolean invokedCallback, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    splashListener.onClose(providerType, getBAdInfo(param, adNative));
                }
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Empty-list default for splash loads.
     */
    public final void callbackSplashLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener) {
        callbackSplashLoad(param, splashListener, new ArrayList<>());
    }

    /**
     * Load order: list on the BAdInfo, listener onLoad, then AllAdListener with elapsed time.
     */
    protected final void callbackSplashLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener, final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                splashListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    protected final void callbackSplashShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener) {
        callbackSplashShow(param, splashListener, null);
    }

    /**
     * Show goes to the splash listener and then AllAdListener.
     */
    public final void callbackSplashShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                splashListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Skip is listener-only.
     */
    public final void callbackSplashSkip(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                splashListener.onSkip(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onSkip: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Time-over is delivered to the splash listener only. It does not call destroy() or touch
     * mRequestMap.
     */
    public final void callbackSplashTimeOver(@NonNull final AdParam.Base param, @NonNull final IAdListener.SplashListener splashListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                splashListener.onTimeOver(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onTimeOver: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    public final void callbackVideoPatchClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener) {
        callbackVideoPatchClick(param, videoPatchListener, null);
    }

    /**
     * Click reaches the video patch listener, then AllAdListener.
     */
    public final void callbackVideoPatchClick(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                videoPatchListener.onClick(providerType, getBAdInfo(param, adNative));
                onClickInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClick: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Defaults invokedCallback to false, so onClose is delivered.
     */
    public void callbackVideoPatchClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener) {
        callbackVideoPatchClose(param, videoPatchListener, false);
    }

    /**
     * Adds a null bean and forwards to the full close form.
     */
    public void callbackVideoPatchClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener, final boolean invokedCallback) {
        callbackVideoPatchClose(param, videoPatchListener, invokedCallback, null);
    }

    /**
     * Same close rule as the other formats: the flag gates only the listener, and destroy() always
     * follows.
     */
    public void callbackVideoPatchClose(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener, final boolean invokedCallback, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (!invokedCallback) {
                    videoPatchListener.onClose(providerType, getBAdInfo(param, adNative));
                }
                destroy();
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onClose: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Empty-list default for video patch loads.
     */
    public final void callbackVideoPatchLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener) {
        callbackVideoPatchLoad(param, videoPatchListener, new ArrayList<>());
    }

    /**
     * Load order: list set, listener onLoad, then AllAdListener with elapsed time.
     */
    protected final void callbackVideoPatchLoad(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener, final List<AdNativeBean> adNativeList) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                BAdInfo adInfo = getBAdInfo(param);
                adInfo.setAdNativeList(adNativeList);
                videoPatchListener.onLoad(providerType, adInfo);
                onLoadInAllListener(param, adInfo);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onLoad: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Forwards with no bean.
     */
    protected final void callbackVideoPatchShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener) {
        callbackVideoPatchShow(param, videoPatchListener, null);
    }

    /**
     * Show goes to the video patch listener and then AllAdListener.
     */
    public final void callbackVideoPatchShow(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener, @Nullable final AdNativeBean adNative) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                videoPatchListener.onShow(providerType, getBAdInfo(param, adNative));
                onShowInAllListener(param);
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onShow: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }

    /**
     * Skip is listener-only, with no AllAdListener event.
     */
    public final void callbackVideoPatchSkip(@NonNull final AdParam.Base param, @NonNull final IAdListener.VideoPatchListener videoPatchListener) {
        if (param == null) {
            StackTraceUtil.printStack(getPlacementId());
            LogUtil.eP(mPlacementId, TAG, () -> "callback param is null");
            return;
        }
        final AdProviderType providerType = param.getAdProviderType();
        final String adCodeId = param.getAdUnitId();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                videoPatchListener.onSkip(providerType, getBAdInfo(param));
                LogUtil.iP(mPlacementId, () -> "bidding " + param.hasBidding() + ", onSkip: providerType=" + providerType + ", adCode=" + adCodeId);
            }
        });
    }


    /**
     * 判断activity是否结束和广告缓存
     *
     * @return true 需要终止后续逻辑，false则反之
     */
    protected boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener.BaseListener l, AdNativeBean adNative) {
        // A null activity is reported as render failure 50018 with an empty message, which
        // callbackRenderFail swaps for the CoreErrorCode text.
        if (activity == null) {
            callbackRenderFail(param, l, 50018, "", adNative);
            return true;
        }
        // This check must stay after the null test, or it would throw on a null activity. The
        // message for 50028 includes the activity's local class name.
        if (activity.isDestroyed()) {
            callbackRenderFail(param, l, 50028,
                    CoreErrorCode.getErrorMessage(50028,
                            activity.getLocalClassName()), adNative);
            return true;
        }

        // Readiness is checked last, so activity problems take precedence. Example: a destroyed
        // activity with an unloaded ad reports 50028, not 50017.
        if (!isLoaded()) {
            callbackRenderFail(param, l, 50017, "", adNative);
            return true;
        }
        return false;
    }

    /**
     * No activity check here; only the container and load state are tested.
     */
    protected boolean checkShowLimitForNative(AdParam.Base param, IAdListener.BaseListener l, ViewGroup container, AdNativeBean adNative) {
        // For a WEMEDIA bean the method returns false at once, so the show proceeds without an
        // isLoaded() check.
        if (container == null) {
            /// 微媒体广告容器为空时不回调render失败
            if (adNative != null && adNative.getAdProviderType() == AdProviderType.WEMEDIA) {
                LogUtil.iP(mPlacementId, () -> "checkShowLimitForNative maybe isBaseNativeViewMode=false, container=null");
                // 只跳过回调onRenderFail，其他一切正常
                return false;
            } else {
                // A missing container with any other provider, or with a null bean, reports 50019
                // and stops the show.
                callbackRenderFail(param, l, 50019, "", adNative);
                return true;
            }
        }
        // Reached only when a container exists; an unloaded ad reports 50017.
        if (!isLoaded()) {
            callbackRenderFail(param, l, 50017, "", adNative);
            return true;
        }
        return false;
    }

    protected boolean checkShowLimitWithContainer(Activity activity, AdParam.Base param, IAdListener.BaseListener l, ViewGroup container, AdNativeBean adNative) {
        // Tests run in this order, and the first one that fails decides the code: null activity
        // (50018), destroyed activity (50028), missing container (50019, or pass for WEMEDIA), not
        // loaded (50017).
        if (activity == null) {
            callbackRenderFail(param, l, 50018, "", adNative);
            return true;
        }
        if (activity.isDestroyed()) {
            callbackRenderFail(param, l, 50028,
                    CoreErrorCode.getErrorMessage(50028,
                            activity.getLocalClassName()), adNative);
            return true;
        }
        // As in checkShowLimitForNative, a WEMEDIA bean with no container passes without an
        // isLoaded() check.
        if (container == null) {
            /// 微媒体广告容器为空时不回调render失败
            if (adNative != null && adNative.getAdProviderType() == AdProviderType.WEMEDIA) {
                LogUtil.iP(mPlacementId, () -> "checkShowLimitWithContainer maybe isBaseNativeViewMode=false, container=null");
                return false;
            } else {
                callbackRenderFail(param, l, 50019, "", adNative);
                return true;
            }
        }
        // Only checked once the activity and container tests have passed.
        if (!isLoaded()) {
            callbackRenderFail(param, l, 50017, "", adNative);
            return true;
        }
        return false;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Every close callback that tears down the ad ends here. The default only forwards to
        // destroyAd() and clears none of the shared state, such as the placement id, ad unit or
        // timing map.
        destroyAd();
    }

    /**
     * Subclass hook that releases the provider's ad. It is reached through destroy() from the
     * close paths.
     */
    protected abstract void destroyAd();

    /**
     * No-op by default. load() calls it before each new load.
     */
    protected void destroyAdBeforeLoad() {
    }

    /**
     * Null until setAdUnit is called. The value goes into each newly built BAdInfo and into every
     * AllAdListener event.
     */
    public AdPlacement.AdUnit getAdUnit() {
        return mAdUnit;
    }

    /**
     * The default ignores its param and reports no price by returning false.
     */
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        return false;
    }

    /**
     * Used to tag error logs and printed stacks; null until setPlacementId is called.
     */
    public String getPlacementId() {
        return mPlacementId;
    }

    public AdTrackInfo getTrackingInfo() {
        return mTrackingInfo;
    }

    /**
     * Consulted by the checkShowLimit helpers; false makes them report 50017.
     */
    public abstract boolean isLoaded();

    /**
     * Only stored and returned here; setRefresh sets it.
     */
    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * The param is unused in the base. An override that skips super.load(...) keeps the old flags,
     * so the run-once helpers would drop the new ad's close or show.
     */
    protected void load(AdParam.Base param) {
        //每次load时，都重置close方法为未执行状态
        mCloseInvokedCallback = false;
        //每次load时，都重置show方法为未执行状态
        mShowInvokedCallback = false;
        //每次load时，先destroy旧广告
        destroyAdBeforeLoad();
    }

    /**
     * Screen off gives 50023. With the screen on, the app config's background state picks 50024,
     * and otherwise 50006.
     */
    public int getShowError() {
        if (isScreenOn()) {
            if (BBAdPlatform.getInstance().getAdConfig().isInBackground()) {
                return 50024;
            }
            return 50006;
        }
        return 50023;
    }

    public int getShowError(SoftReference<ViewGroup> bannerContainerSR) {
        // A null reference, a cleared SoftReference, or a container that is not VISIBLE gives
        // 50026 before the screen is looked at. Example: visible container, screen on, app in
        // foreground gives 50006.
        if (bannerContainerSR != null && bannerContainerSR.get() != null && bannerContainerSR.get().getVisibility() == View.VISIBLE) {
            if (isScreenOn()) {
                if (BBAdPlatform.getInstance().getAdConfig().isInBackground()) {
                    return 50024;
                }
                return 50006;
            }
            return 50023;
        }
        return 50026;
    }

    /**
     * Any exception while reaching PowerManager counts as screen on. getShowError then picks
     * between 50024 and 50006 instead of 50023.
     */
    private boolean isScreenOn() {
        try {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            //亮屏返回true 黑屏返回false
            return pm.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Empty lifecycle hook; subclasses override it to pause the ad.
     */
    public void pause() {
    }

    /**
     * Separate empty hook from pause(), with the same empty default.
     */
    public void pauseNoDelivery() {
    }

    /**
     * Empty lifecycle hook, paired with pause().
     */
    public void resume() {
    }

    /**
     * Separate empty hook from resume(), paired with pauseNoDelivery().
     */
    public void resumeNoDelivery() {
    }

    /**
     * 只会执行一次close回调
     */
    public void runWhenCloseNotInvokedCallback(Runnable runnable) {
        // The first call since construction or the last load() runs the runnable, and later calls
        // do nothing. The flag is set before the runnable runs, so a re-entrant call from inside
        // it is ignored, and a null runnable still uses up the one allowed close.
        if (!mCloseInvokedCallback) {
            mCloseInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }


    protected void runWhenShowNotInvokedCallback(Runnable runnable) {
        // Same once-only rule as for close, tracked by its own flag, so a show and a close can
        // each run once per load.
        if (!mShowInvokedCallback) {
            mShowInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Newly built BAdInfo objects and AllAdListener events pick up this value from the next call
     * on.
     */
    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        mAdUnit = adUnit;
    }

    /**
     * Empty by default; the base class ignores the price.
     */
    public void setBiddingPrice(float price) {
    }

    /**
     * Empty by default; the base class ignores the result.
     */
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
    }

    /**
     * Tags error logs and stack prints; those calls receive null if this is never set.
     */
    public void setPlacementId(String placementId) {
        this.mPlacementId = placementId;
    }

    /**
     * Only stored here for isRefresh(); nothing else in this class reads it.
     */
    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Stored for getTrackingInfo(); this class does not read it otherwise.
     */
    public void setTrackingInfo(AdTrackInfo mTrackingInfo) {
        this.mTrackingInfo = mTrackingInfo;
    }

    final void onLoadInAllListener(final AdParam.Base param, final BAdInfo adInfo) {
        // The global listener is fetched from the platform config on every event, so setting or
        // clearing it later takes effect on the next event.
        IAdListener.AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        long costTime = 0L;
        // Cost is now minus the start time that onRequestInAllListener stored, with 0 when none
        // was stored. Example: request stored at 10,000 ms and load at 10,420 ms gives costTime
        // 420.
        if (mRequestMap.containsKey(param)) {
            costTime = System.currentTimeMillis() - mRequestMap.get(param);
            // The entry is removed even when no AllAdListener is set, so a second load for the
            // same param reports 0 rather than a growing time.
            mRequestMap.remove(param);
        }
        if (allAdListener != null) {
            // Reports the list held by the BAdInfo the caller prepared, so setAdNativeList must
            // run before this call for the list to appear.
            allAdListener.onLoad(param, getAdUnit(), adInfo.getAdNativeList(), costTime);
        }
    }

    /**
     * Click is forwarded with the current ad unit only; no timing is involved.
     */
    final void onClickInAllListener(final AdParam.Base param) {
        IAdListener.AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onClick(param, getAdUnit());
        }
    }

    /**
     * Show is forwarded with the current ad unit only; no timing is involved.
     */
    final void onShowInAllListener(final AdParam.Base param) {
        IAdListener.AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onShow(param, getAdUnit());
        }
    }

    /**
     * Drops the start time without reporting any cost, so the same request is never later timed by
     * a load.
     */
    final void onRequestFailInAllListener(final AdParam.Base param, final int errCode, final String errMessage) {
        IAdListener.AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (mRequestMap.containsKey(param)) {
            mRequestMap.remove(param);
        }
        if (allAdListener != null) {
            allAdListener.onRequestFail(param, getAdUnit(), errCode, errMessage);
        }
    }

    /**
     * Same cleanup as request failure: the start time is removed and no cost is reported.
     */
    final void onRenderFailInAllListener(final AdParam.Base param, final int errCode, final String errMessage) {
        IAdListener.AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (mRequestMap.containsKey(param)) {
            mRequestMap.remove(param);
        }
        if (allAdListener != null) {
            allAdListener.onRenderFail(param, getAdUnit(), errCode, errMessage);
        }
    }

    /**
     * The start time is stored after the AllAdListener call, whether or not a listener is set. A
     * second request with an equal param replaces the earlier time, so cost is measured from the
     * latest request.
     */
    final void onRequestInAllListener(final AdParam.Base param) {
        IAdListener.AllAdListener allAdListener = BBAdPlatform.getInstance().getAdConfig().getAllAdListener();
        if (allAdListener != null) {
            allAdListener.onRequest(param, getAdUnit());
        }
        //记录下每个请求开始的时间
        mRequestMap.put(param, System.currentTimeMillis());
    }
}
