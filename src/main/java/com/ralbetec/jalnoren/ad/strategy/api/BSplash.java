/*
 * Wraps the splash ad format for callers. load checks the context, placement, param and listener,
 * then gives a SplashLoadListener to the shared SplashAdLoadLoadManager, and each result is posted
 * to the caller's BSplashListener through ThreadHelper.postUiThread. show runs showInMainThread
 * through swichToMainThread; that method checks the show limits, gives a SplashAdEventListener to
 * the manager and sets mShowing when the manager accepts the show. The event listener forwards
 * show, click, time-over, skip and close events to the caller and records tracking entries and api
 * logs. setListener and setContext must come before load, or the request stops with 401, and a
 * close with preload-next enabled starts load(true) again.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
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
import com.ralbetec.jalnoren.ad.strategy.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashLoadListener;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * The type arguments tie the base class to the splash manager and the splash param;
 * mContextSoftReference, mAdPlacement, mParam, mAdLoadManager and mShowing are inherited from it.
 */
public class BSplash extends BBaseAd<SplashAdLoadLoadManager, AdParam.Splash> implements IBaseAd {
    /**
     * The inner listeners read this field when they fire, not when they are built, so a later
     * setListener also redirects events from a load or show already running.
     */
    private BSplashListener mListener;


    /**
     * 加载广告
     */
    public void load(Context context) {
        // Must run first: the private load reads the context back from mContextSoftReference and
        // fails with 401 if it is missing.
        setContext(context);
        // A caller-started load is marked false; the only load(true) call in this class comes from
        // onClose when preloading is enabled.
        load(false);
    }

    /**
     * 加载广告
     *
     * @param preload true:内部预加载，false:正常加载
     */
    private void load(boolean preload) {
        //清除广告加载失败原因
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preload, this);

        // Any missing prerequisite ends the request before a listener is built. The failure is
        // posted to the UI thread, so onFail arrives later, and it is dropped if mListener is
        // still null when the runnable runs.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement
                    + ",param:" + mParam + ",mListener:" + mListener + "," + BSplash.this);

            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        //401: 关键数据为空
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }

        // One listener per request; each caller-facing callback is posted through
        // ThreadHelper.postUiThread instead of being called directly.
        SplashLoadListener splashLoadListener = new SplashLoadListener() {

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit bean, List<AdNativeBean> renderNativeBeans) {
                // 广告拉取成功
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //回调加载成功
                        if (mListener != null) {
                            // BAdInfo is built from the ad unit passed to onLoad, and its preload
                            // flag tells the caller whether this load came from an internal
                            // preload.
                            BAdInfo bAdInfo = new BAdInfo(bean);
                            //标记是否为预加载
                            bAdInfo.setPreLoad(preload);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            // The manager's failure state and the app stat reason are updated before the post, so
            // both are recorded even when no listener is set.
            @Override
            public void onFail(final AdError adError) {
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //回调加载失败
                        if (mListener != null) {
                            mListener.onFail(adError);
                        }
                    }
                });
            }

            // Reports 301 to the caller on the UI thread, then passes strategyId to the manager so
            // it can send its own timeout report.
            @Override
            public void onTimeout(String strategyId) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            //301:请求超时
                            mListener.onFail(ErrorCode.getErrorCode("301"));
                        }
                    }
                });

                if (mAdLoadManager != null) {
                    mAdLoadManager.sendRequestTimeoutAgent(strategyId);
                }
            }
        };

        // A timeout of 0 or less skips startCountDown, so the request runs without this listener's
        // countdown.
        if (mParam.getTimeOut() > 0) {
            splashLoadListener.startCountDown(mParam.getTimeOut());
        }

        if (mAdLoadManager != null) {
            // Resets the show-callback flag before every request handed to the manager, internal
            // preloads included.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, splashLoadListener, preload);
        } else {
            // Without a manager the request ends with only a log; no callback reaches the caller.
            LogUtil.e(() -> "BSplash loadAd " + "mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    @Override
    protected SplashAdLoadLoadManager getAdLoadManager(Context context, String appId, String accountId) {
        // Returns the splash manager from SplashAdLoadLoadManager.getInstance for this context,
        // app id and account id.
        return SplashAdLoadLoadManager.getInstance(context, appId, accountId);
    }

    /**
     * Returns true only when the manager accepts the show. Every false result, including a failed
     * limit check, ends with an impression-fail api log.
     */
    private boolean showInMainThread(final Activity activity, final ViewGroup parent) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        boolean result = false;
        // If checkMeetShowLimit returns false, this method sends neither 313 nor 316 and result
        // stays false.
        boolean isMeetShowLimit = checkMeetShowLimit(activity, parent, mListener);
        if (isMeetShowLimit) {
            SplashAdEventListener splashAdEventListener = new SplashAdEventListener() {
                // One tracking object per show; click, skip and close events after onShow reuse
                // it.
                AdTrackInfo mAdTrackingInfo = null;

                @Override
                public void onShow(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onShow(adInfo);
                    }
                    // Built only on the first onShow, so a repeated onShow keeps the same tracking
                    // object.
                    if (mAdTrackingInfo == null) {
                        mAdTrackingInfo = getAdTrackInfo(adInfo);
                    }
                    AdPlacement.AdUnit adUnitInfo = (adInfo != null ? adInfo.getAdUnit() : null);
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                    // handleAfterShow runs through runShowWhenHasNotCallback, which uses the flag
                    // that setShowHasCallback(false) resets in load.
                    runShowWhenHasNotCallback(new Runnable() {
                        @Override
                        public void run() {
                            handleAfterShow(mAdTrackingInfo, adUnitInfo, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                        }
                    });
                }

                @Override
                public void onClick(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onClick(adInfo);
                    }
                    // Click details are added to the same tracking object used for the impression
                    // before it is passed to AdTrackManager with code 6.
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                    //设置广告点击信息
                    TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
                }

                @Override
                public void onTimeOver(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onTimeOver(adInfo);
                    }
                }

                @Override
                public void onSkip(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onSkip(adInfo);
                    }
                    // A skip adds two track entries, codes 14 and 106, for the same tracking info.
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }

                @Override
                public void onClose(BAdInfo bAdInfo) {
                    // mShowing is cleared before the caller's onClose runs.
                    mShowing = false;
                    if (mListener != null) {
                        mListener.onClose(bAdInfo);
                    }
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                    // With isPreLoadNext set, a new request starts 500 ms after the close on the
                    // UI thread. Its onLoad gives the same listener a BAdInfo marked as preload.
                    if (mParam != null && mParam.isPreLoadNext()) {
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                load(true);
                            }
                        }, 500L);
                    }
                }

                @Override
                public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
                    // A render failure also ends the showing state. It reaches the caller through
                    // onFail with the render flag set on the error, which sets it apart from a
                    // load failure.
                    mShowing = false;
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    if (mListener != null) {
                        mListener.onFail(adError);
                    }
                    // Rebuilt from the failing ad info, replacing any tracking object an earlier
                    // onShow created.
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail",
                            adError != null ? adError.toString() : "");
                    // handleAfterShowFail is skipped when getAdTrackInfo returns null.
                    if (mAdTrackingInfo != null) {
                        mAdTrackingInfo.setAdError(adError);
                        handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                    }

                }

            };

            LogUtil.iP_debug(mPlacementId, () -> "BSplash show SplashAdEventListener " + System.identityHashCode(splashAdEventListener));
            if (mAdLoadManager != null) {
                // mShowing becomes true only when the manager accepts the show; a false return is
                // reported as 313 with the render flag set.
                result = mAdLoadManager.show(activity, parent, splashAdEventListener);
                if (result) {
                    mShowing = true;
                } else {
                    //313:展示失败,已无广告可用
                    if (mListener != null) {
                        AdError error = ErrorCode.getErrorCode("313");
                        if (error != null) {
                            error.setRenderError(true);
                        }
                        mListener.onFail(error);
                    }
                }
            } else {
                //316:展示失败--广告实例对象为空
                if (mListener != null) {
                    // Uses the same render-flagged error path as 313 when no manager exists; the
                    // event listener built above is then never used.
                    AdError error = ErrorCode.getErrorCode("316");
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            }
        }
        // Covers the failed limit check, 313 and 316 alike.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }

    @Override
    public void close(final Context activity) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BSplash.this);
        // The base close runs first, so it still runs when the manager is null and the method
        // returns early.
        super.close(activity);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(activity);
    }

    /**
     * 设置监听
     */
    public void setListener(BSplashListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BSplash.this);
        this.mListener = listener;
    }


    /**
     * 展示广告
     *
     * @param activity
     * @param parent
     */
    public boolean show(final Activity activity, final ViewGroup parent) {
        // Returns whatever swichToMainThread returns from showInMainThread, which receives the
        // captured activity and parent.
        return swichToMainThread(() -> showInMainThread(activity, parent));
    }

}
