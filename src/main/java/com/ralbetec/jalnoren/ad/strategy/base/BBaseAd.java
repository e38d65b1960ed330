package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBaseListener;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the ad objects the app uses (BSplash, BInterstitial ...): one object serves one
 * placement. The placement config comes from the config cache when the placement id or the
 * context is set, and the load manager is the shared one of the placement and scene.
 */
public abstract class BBaseAd<M extends BaseAdLoadManager<P>, P extends AdParam.Base> implements IBaseAd {
    protected static final String DEFAULT_SCENE = "default";
    /**
     * How long a show from a worker thread waits for the main thread.
     */
    static final long MAIN_THREAD_WAIT_MS = 3000L;

    protected SoftReference<Context> mContextSoftReference;
    protected AdPlacement mAdPlacement;
    protected P mParam;
    protected String mPlacementId;
    protected final String mScene = DEFAULT_SCENE;
    protected M mAdLoadManager;
    protected volatile boolean mShowing;
    private volatile boolean mShowHasCallback;

    protected abstract M getAdLoadManager(Context context, String placementId, String scene);

    /**
     * The app listener the shared load and show flow reports to (BBanner, BNative,
     * BFloatingBanner, BRewardVideo); read at callback time, so a listener set later is used.
     */
    protected BBaseListener getBaseListener() {
        return null;
    }

    public void setAdPlacementId(int placementId) {
        mPlacementId = String.valueOf(placementId);
        if (mParam != null) {
            mParam.setPlacementId(mPlacementId);
        }
        refreshPlacement();
    }

    @SuppressWarnings("unchecked")
    public void setParam(AdParam.Base param) {
        mParam = (P) param;
        if (param != null && mPlacementId != null) {
            param.setPlacementId(mPlacementId);
        }
    }

    public void setContext(Context context) {
        mContextSoftReference = context != null ? new SoftReference<>(context) : null;
        refreshPlacement();
    }

    private Context appContext() {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null && mContextSoftReference != null && mContextSoftReference.get() != null) {
            context = mContextSoftReference.get().getApplicationContext();
        }
        return context;
    }

    /**
     * Takes the latest config of the placement, and a load manager if none is held (first use, or
     * after destroy).
     */
    private void refreshPlacement() {
        Context context = appContext();
        if (mPlacementId == null || context == null) {
            return;
        }
        AdPlacement placement = AdPlacementRequestManager.getInstance(context).getAdPlacementInCache(mPlacementId);
        if (placement != null) {
            mAdPlacement = placement;
        }
        if (mAdLoadManager == null) {
            mAdLoadManager = getAdLoadManager(context, mPlacementId, mScene);
        }
    }

    @Override
    public boolean isLoaded() {
        return mAdLoadManager != null && mAdLoadManager.isLoaded(false);
    }

    @Override
    public boolean isLoading() {
        return mAdLoadManager != null && mAdLoadManager.isLoading();
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    public BAdInfo getAvailableBAdInfo() {
        return mAdLoadManager != null ? mAdLoadManager.getAvailableBAdInfo() : null;
    }

    @Override
    public void pause(Activity activity) {
        if (mAdLoadManager != null) {
            mAdLoadManager.pause(activity);
        }
    }

    @Override
    public void resume(Activity activity) {
        if (mAdLoadManager != null) {
            mAdLoadManager.resume(activity);
        }
    }

    /**
     * Releases the placement's ads; a later load gets a new load manager.
     */
    @Override
    public void destroy(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "destroy " + this);
        mShowing = false;
        if (mAdLoadManager != null) {
            mAdLoadManager.destroy(context);
            mAdLoadManager = null;
        }
    }

    public void close(Context context) {
        mShowing = false;
    }

    protected void cleanAppStatFailReason() {
        AdStatManager.getInstance().cleanFailReason(mPlacementId);
    }

    protected void failToAppStatReason(AdError adError) {
        AdStatManager.getInstance().addFailReason(mPlacementId, adError);
    }

    protected void setShowHasCallback(boolean showHasCallback) {
        mShowHasCallback = showHasCallback;
    }

    /**
     * Runs the impression work once per load, however many onShow calls the platform sends.
     */
    protected void runShowWhenHasNotCallback(Runnable runnable) {
        if (!mShowHasCallback) {
            mShowHasCallback = true;
            runnable.run();
        }
    }

    /**
     * The tracking info of the shown ad, kept by its request; a fresh one when the ad came without
     * it (or it was taken already).
     */
    protected AdTrackInfo getAdTrackInfo(BAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        AdPlacement.AdUnit unit = adInfo.getAdUnit();
        AdCacheBean cache = null;
        if (unit != null) {
            cache = AdCacheManager.getInstance().getTrackingInfoAndRemove(mPlacementId, mScene, unit.getUnitId(), unit.getHybridType(), adInfo.getAdNativeBean());
            if (cache == null && adInfo.getAdNativeBean() != null) {
                cache = AdCacheManager.getInstance().getTrackingInfoAndRemove(mPlacementId, mScene, unit.getUnitId(), unit.getHybridType(), null);
            }
        }
        AdTrackInfo info = cache != null && cache.getBaseHelper() != null ? cache.getBaseHelper().getTrackingInfo() : null;
        if (info == null) {
            info = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList("", mPlacementId, mAdPlacement, true, adInfo.isPreLoad());
            TrackingInfoUtil.fillTrackingInfoInIsRequestLimit(mAdPlacement, info, unit);
        }
        return info;
    }

    /**
     * Counts the impression for the caps and intervals and reports it.
     */
    protected void handleAfterShow(AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit, BAdInfo adInfo, MaterialInfoBean materialInfoBean) {
        Context context = appContext();
        if (context != null) {
            AdLimitManager.getInstance(context).addImpression(mPlacementId, adUnit != null ? adUnit.getUnitId() : null);
        }
        AdShowIntervalManager.getInstance().recordShow(mPlacementId, adUnit);
        AdTrackManager.getInstance(context).addAdTrackInfo(102, adTrackInfo);
        AdTrackManager.getInstance(context).addMaterialInfo(adTrackInfo, materialInfoBean);
    }

    protected void handleAfterShowFail(AdTrackInfo adTrackInfo, BAdInfo adInfo) {
        Context context = appContext();
        AdPlacement.AdUnit unit = adInfo != null && adInfo.getAdUnit() != null ? adInfo.getAdUnit() : adTrackInfo.getAdUnit();
        if (context != null && unit != null) {
            AdFailManager.getInstance(context).addSourceShowFail(mPlacementId, unit.getUnitId());
        }
        AdTrackManager.getInstance(context).addAdTrackInfo(104, adTrackInfo);
    }

    protected boolean checkMeetShowLimit(Activity activity, BBaseListener listener) {
        return checkMeetShowLimit(activity, null, false, listener);
    }

    protected boolean checkMeetShowLimit(Activity activity, ViewGroup parent, BBaseListener listener) {
        return checkMeetShowLimit(activity, parent, true, listener);
    }

    /**
     * A refused show tells the listener (as a render error) and returns false.
     */
    private boolean checkMeetShowLimit(Activity activity, ViewGroup parent, boolean needParent, BBaseListener listener) {
        AdError error = null;
        if (mShowing) {
            error = ErrorCode.getErrorCode("306");
        } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            error = ErrorCode.getErrorCode("307", "activity unavailable");
        } else if (needParent && parent == null) {
            error = ErrorCode.getErrorCode("307", "container is null");
        } else if (mAdLoadManager == null) {
            error = ErrorCode.getErrorCode("316");
        } else if (!mAdLoadManager.isLoaded(true)) {
            error = ErrorCode.getErrorCode("313");
        }
        if (error == null) {
            return true;
        }
        AdError refused = error;
        LogUtil.eP(mPlacementId, "SDK", () -> "show refused: " + refused.getDesc());
        refused.setRenderError(true);
        if (listener != null) {
            listener.onFail(refused);
        }
        return false;
    }

    /**
     * Load flow shared by the ad types that pass the loaded ad list in BAdInfo. Results reach the
     * listener on the UI thread; a missing context, placement, param or listener fails with 401.
     *
     * @param preload true for the reload after a close (isPreLoadNext)
     */
    protected void loadWithListener(boolean preload) {
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preload, this);
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null
                || mParam == null || getBaseListener() == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + "," + this);
            ThreadHelper.postUiThread(() -> {
                BBaseListener listener = getBaseListener();
                if (listener != null) {
                    listener.onFail(ErrorCode.getErrorCode("401"));
                }
            });
            return;
        }
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeans) {
                ThreadHelper.postUiThread(() -> {
                    BBaseListener listener = getBaseListener();
                    if (listener != null) {
                        List<AdNativeBean> beans = new ArrayList<>();
                        if (adNativeBeans != null) {
                            beans.addAll(adNativeBeans);
                        }
                        BAdInfo adInfo = new BAdInfo(adUnit, beans);
                        adInfo.setPreLoad(preload);
                        listener.onLoad(adInfo);
                    }
                });
            }

            @Override
            public void onFail(AdError adError) {
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(() -> {
                    BBaseListener listener = getBaseListener();
                    if (listener != null) {
                        listener.onFail(adError);
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {
            }
        };
        if (mAdLoadManager != null) {
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preload);
        } else {
            LogUtil.e(() -> "loadAd mAdLoadManager is null, " + this);
        }
    }

    /**
     * Show flow shared with loadWithListener: the limits, then the load manager's show. A refused
     * show fails with 313 (nothing to show) or 316 (no load manager), marked as render errors.
     */
    protected boolean showWithListener(Activity activity, ViewGroup parent, boolean needParent, Callable<Boolean> showCall) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        BBaseListener listener = getBaseListener();
        boolean result = false;
        boolean meet = needParent ? checkMeetShowLimit(activity, parent, listener) : checkMeetShowLimit(activity, listener);
        if (meet) {
            String code = "316";
            if (mAdLoadManager != null) {
                try {
                    result = showCall.call();
                } catch (Exception e) {
                    LogUtil.eP(mPlacementId, "SDK", () -> "show " + e);
                }
                code = "313";
            }
            if (result) {
                mShowing = true;
            } else if (listener != null) {
                AdError error = ErrorCode.getErrorCode(code);
                error.setRenderError(true);
                listener.onFail(error);
            }
        }
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }

    /**
     * The show events of one show call, for the shared flow: app callbacks, tracking and the
     * impression counting, like the events of BInterstitial.
     */
    protected class ShowTracker {
        private AdTrackInfo mAdTrackingInfo;

        public ShowTracker() {
        }

        public void onShow(BAdInfo adInfo) {
            BBaseListener listener = getBaseListener();
            if (listener != null) {
                listener.onShow(adInfo);
            }
            if (mAdTrackingInfo == null) {
                mAdTrackingInfo = getAdTrackInfo(adInfo);
            }
            AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;
            CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
            runShowWhenHasNotCallback(() -> handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo)));
        }

        public void onClick(BAdInfo adInfo) {
            BBaseListener listener = getBaseListener();
            if (listener != null) {
                listener.onClick(adInfo);
            }
            CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
            TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
            AdTrackManager.getInstance(appContext()).addAdTrackInfo(6, mAdTrackingInfo);
        }

        /**
         * With isPreLoadNext the next ad is requested 500 ms after the close, as a preload.
         */
        public void onClose(BAdInfo adInfo) {
            mShowing = false;
            BBaseListener listener = getBaseListener();
            if (listener != null) {
                listener.onClose(adInfo);
            }
            CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
            if (adInfo != null && adInfo.isManualClose()) {
                AdTrackManager.getInstance(appContext()).addAdTrackInfo(14, mAdTrackingInfo);
                AdTrackManager.getInstance(appContext()).addAdTrackInfo(106, mAdTrackingInfo);
            }
            if (mParam != null && mParam.isPreLoadNext()) {
                ThreadHelper.postUiThread(() -> loadWithListener(true), 500L);
            }
        }

        public void onRenderFail(BAdInfo adInfo, AdError adError) {
            mShowing = false;
            if (adError != null) {
                adError.setRenderError(true);
            }
            BBaseListener listener = getBaseListener();
            if (listener != null) {
                listener.onFail(adError);
            }
            mAdTrackingInfo = getAdTrackInfo(adInfo);
            CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError != null ? adError.toString() : "");
            if (mAdTrackingInfo != null) {
                mAdTrackingInfo.setAdError(adError);
                handleAfterShowFail(mAdTrackingInfo, adInfo);
            }
        }
    }

    /**
     * Runs the task on the main thread and returns its result; from another thread it waits up to
     * MAIN_THREAD_WAIT_MS and gives false when the main thread does not answer in time.
     */
    protected boolean swichToMainThread(Callable<Boolean> task) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return task.call();
            }
            AtomicBoolean claimed = new AtomicBoolean();
            FutureTask<Boolean> future = new FutureTask<>(() -> claimed.compareAndSet(false, true) && task.call());
            new Handler(Looper.getMainLooper()).post(future);
            try {
                return future.get(MAIN_THREAD_WAIT_MS, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (claimed.compareAndSet(false, true)) {
                    future.cancel(false);
                    LogUtil.eP(mPlacementId, "SDK", () -> "swichToMainThread timeout");
                    return false;
                }
                return future.get();
            }
        } catch (Exception e) {
            LogUtil.eP(mPlacementId, "SDK", () -> "swichToMainThread " + e);
            return false;
        }
    }
}
