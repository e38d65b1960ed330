/*
 * Loads and shows an interstitial ad for one placement, and passes the results to the app's
 * BInterstitialListener. The loaded ad beans are handed to the app along with the ad unit.
 * load(Context) stores the context and calls load(false). That call checks its prerequisites and
 * starts the manager, and the results come back on the UI thread. show(Activity) uses
 * swichToMainThread to give the manager a per-show InterstitialAdEventListener. That listener
 * updates mShowing, records tracking, and can schedule load(true) when the ad closes.
 * close(Context) runs the base close and then closes the load manager.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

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
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic arguments tie the inherited manager and parameter fields to the interstitial types.
 */
public class BInterstitial extends BBaseAd<InterstitialAdLoadLoadManager, AdParam.Interstitial> implements IBaseAd {

    /**
     * Every read of this field is guarded against null, so events that arrive without a listener
     * are ignored.
     */
    private BInterstitialListener mListener;

    public void load(Context context) {
        // The context has to be stored first, because the private load refuses to start when
        // mContextSoftReference or its target is null.
        setContext(context);
        // false marks this as an app request. The close handler calls load(true) for preloads, and
        // that flag ends up on each BAdInfo it produces.
        load(false);
    }

    private void load(boolean preLoad) {
        // Clears the failure reason left by an earlier attempt before this one is logged and
        // started.
        cleanAppStatFailReason();
        //中台v3mi日志，请求广告api调起
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoad, this);
        // The context, placement, params and listener must all be present, otherwise error code
        // 401 is reported and loading is skipped.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null
                || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:"
                    + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + this);
            // The 401 failure is posted so it arrives through the same UI-thread path as real load
            // results. The null check runs again when the runnable executes.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }

        // Bridges the load manager and the app listener. It captures preLoad, so each result is
        // tagged with the kind of request that produced it.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onFail(AdError adError) {
                if (mAdLoadManager != null) {
                    // The manager's failure state and the app stat reason are updated right away;
                    // only the app callback waits for the UI thread.
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);

                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(adError);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // The beans are copied into a new list, so the BAdInfo gets its own
                            // list object, and a null adList becomes an empty list. For example, a
                            // manager result of two beans yields a BAdInfo holding those two
                            // beans.
                            List<AdNativeBean> beanList = new ArrayList<>();
                            if (adList != null) {
                                beanList.addAll(adList);
                            }
                            BAdInfo adInfo = new BAdInfo(adUnit, beanList);
                            adInfo.setPreLoad(preLoad);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {

            }
        };

        // Because the context was checked above, this else branch runs when no manager exists; it
        // only logs, and the app receives no callback.
        if (mAdLoadManager != null && mContextSoftReference != null) {
            // The identity hash makes it possible to match this manager against the one in the
            // show log.
            LogUtil.iP_debug(mPlacementId, () -> "BInterstitial loadAd mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
            // The show-callback flag is cleared before each loadAd, so it does not carry over from
            // an earlier ad.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preLoad);
        } else {
            LogUtil.e(() -> "BInterstitial loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    @Override
    protected InterstitialAdLoadLoadManager getAdLoadManager(Context context, String sdk, String productId) {
        // Gives the base class the interstitial manager for the given sdk and product id.
        return InterstitialAdLoadLoadManager.getInstance(context, sdk, productId);
    }

    public boolean show(Activity activity) {
        // The result of showInMainThread is returned. true means the manager accepted the show.
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(Activity activity) {
        //中台v3mi日志，开始调起广告展示
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        boolean isShowed = false;
        // When the show limit is not met, an impression failure is logged and false is returned
        // before the manager is asked.
        if (!checkMeetShowLimit(activity, mListener)) {
            //中台v3mi日志，广告展示返回失败
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        // A fresh listener is made for each show, so its mAdTrackingInfo is scoped to this single
        // show.
        InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {

            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onClick(BAdInfo adInfo) {
                // If a click comes before onShow has built the tracking info, the logging, click
                // fill and event 6 record receive the same null reference that the field holds.
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                //中台v3mi日志，点击广告返回成功
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                //在onClick中填充信息
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                //记录点击事件
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }


            @Override
            public void onClose(BAdInfo adInfo) {
                // Undoes the mShowing set by a successful manager show, before the app's onClose
                // runs.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                //记录手动关闭事件
                if (adInfo.isManualClose()) {
                    // A manual close records two entries, 14 and 106, on the same tracking info.
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }
                //预加载逻辑
                if (mParam != null && mParam.isPreLoadNext()) {
                    // When isPreLoadNext is true, load(true) runs after a 500L delay with the
                    // stored context. The resulting onLoad has preLoad true and carries the new
                    // bean list.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500L);
                }
            }

            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                // The tracking info is built only once per show and reused by the later click and
                // close events.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                AdPlacement.AdUnit adUnit = null;
                if (adInfo != null) {
                    adUnit = adInfo.getAdUnit();
                }
                //中台v3mi日志，广告展示返回成功
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");

                //统计展示事件、数据上报
                final AdPlacement.AdUnit finalAdUnit = adUnit;
                // The ad unit is copied into a final local for the Runnable. Reporting then uses
                // it together with the material info taken from adInfo.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, finalAdUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                    }
                });

            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // A render failure ends the showing state and marks the error as a render error
                // before the listener gets it.
                mShowing = false;
                if (adError != null) {
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }
                //数据上报
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                // The tracking info was just rebuilt from the failed adInfo. If it is null, the
                // error is not attached and the failure handling is skipped.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError != null ? adError.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        if (mAdLoadManager != null) {
            // The identity hashes of the event listener and the manager are logged, so one show
            // can be matched against its manager and its load log.
            LogUtil.iP_debug(mPlacementId, () -> "BInterstitial show adEventListener:" + System.identityHashCode(adEventListener) +
                    " mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
            // true sets mShowing. false sends error code 313 marked as a render error.
            isShowed = mAdLoadManager.show(activity, adEventListener);
            if (isShowed) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode("313");
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if (mListener != null) {
                // Without a manager, error code 316 is sent instead, also flagged as a render
                // error.
                AdError adError = ErrorCode.getErrorCode("316");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // Both failure paths end with one impression-failure log; a success is logged later, from
        // onShow.
        if (!isShowed) {
            //中台v3mi日志，广告展示返回失败
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }

        return isShowed;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        // The base close runs before the manager check, so it happens even when there is no
        // manager.
        super.close(context);

        // With no manager, only an error is logged and the manager close is skipped.
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 用户通过该接口传入BInterstitialListener实例，BInterstitialListener接口中定义了
     * 广告的生命周期事件，例如广告点击
     */
    public void setListener(BInterstitialListener mListener) {
        // The new listener also receives callbacks that were posted but have not run yet, because
        // each posted runnable reads mListener at run time.
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (mListener != null ?
                mListener.toString() : "") + "," + this);
        this.mListener = mListener;
    }
}
