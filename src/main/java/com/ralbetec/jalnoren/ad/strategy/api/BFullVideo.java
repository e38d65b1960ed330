/*
 * Loads and shows a full-screen video ad for one placement, and passes the results to the app's
 * BFullVideoListener. load(Context) stores the context and calls load(false). That call checks its
 * prerequisites and asks the load manager to load. The manager reports back through an anonymous
 * LoadListener, whose results are posted to the UI thread. show(Activity) runs showInMainThread
 * through swichToMainThread and gives the manager a per-show FullVideoAdEventListener. That
 * listener logs, records tracking and keeps mShowing up to date. If the params ask for it, the
 * close event starts the same instance loading again with preLoad set to true.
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
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * The generic arguments bind the inherited load-manager and parameter fields to the full-video
 * types used below.
 */
public class BFullVideo extends BBaseAd<FullVideoAdLoadLoadManager, AdParam.FullVideo>
        implements IBaseAd {
    /**
     * Each read of this field checks for null, so events that arrive while no listener is set are
     * dropped silently.
     */
    private BFullVideoListener mListener;

    /**
     * 用户请求广告
     */
    public void load(Context context) {
        // The context is stored before loading because the private load checks
        // mContextSoftReference and fails with error code 401 when the reference or its target is
        // null.
        setContext(context);
        // false marks this as a request from the app; only the close handler calls load(true), and
        // the flag ends up on BAdInfo through setPreLoad.
        load(false);
    }

    private void load(boolean preLoad) {
        // Clears any failure reason left from an earlier attempt; a new one is recorded only if
        // this attempt reaches onFail.
        cleanAppStatFailReason();
        //中台v3mi日志，请求广告api调起
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoad, this);
        // All five prerequisites must be present, and a context that is no longer held by the soft
        // reference counts as missing.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null
                || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:"
                    + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + this);
            // The 401 failure goes through the UI-thread poster like the other load results. The
            // listener is read again when the runnable runs, so it is notified only if one is set
            // by then.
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
        // Bridges the manager and the app listener. It captures preLoad, so each result it
        // delivers carries the flag of the request that started it.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onFail(AdError adError) {
                if (mAdLoadManager != null) {
                    // The failure is recorded on the manager and as the app stat reason right
                    // away, before the app callback is posted.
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
                            // BAdInfo is built from the ad unit alone and tagged with preLoad; the
                            // adList from the manager is not handed on here.
                            BAdInfo adInfo = new BAdInfo(adUnit);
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

        // The context was already checked above, so this else branch is taken when no load manager
        // exists. It only logs, and the app gets no callback for this attempt.
        if (mAdLoadManager != null && mContextSoftReference != null) {
            // The show-callback flag is cleared on every load attempt, before loadAd, so it does
            // not carry over from a previously shown ad.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preLoad);
        } else {
            LogUtil.e(() -> "BFullVideo loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    @Override
    protected FullVideoAdLoadLoadManager getAdLoadManager(Context context, String sdk, String productId) {
        // Supplies the base class with the full-video manager for the given sdk and product id.
        return FullVideoAdLoadLoadManager.getInstance(context, sdk, productId);
    }


    public boolean show(Activity activity) {
        // The boolean from showInMainThread is returned to the caller. true means the load manager
        // accepted the show request.
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(Activity activity) {
        //中台v3mi日志，展示广告api调起
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        boolean isShowed = false;
        // If the show-limit check fails, the method logs an impression failure and returns false
        // without touching the load manager.
        if (!checkMeetShowLimit(activity, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        // A new event listener is made for each show call. Its mAdTrackingInfo belongs to that
        // show only and is shared by its show, click, close and render-failure callbacks.
        FullVideoAdEventListener adEventListener = new FullVideoAdEventListener() {

            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                // The tracking info is built on the first onShow and kept, so later onClick and
                // onClose events of this show use the same object.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                AdPlacement.AdUnit adUnit = null;
                if (adInfo != null) {
                    adUnit = adInfo.getAdUnit();
                }
                //中台v3mi日志，展示成功
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                //统计展示事件、数据上报
                final AdPlacement.AdUnit finalAdUnit = adUnit;
                // adUnit is copied into a final local so the Runnable can capture it. Reporting
                // then uses the tracking info, the unit and the material info taken from adInfo.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, finalAdUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                    }
                });
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                // The app hears of the click first. Then the click is logged, the click data is
                // filled into the tracking info, and event 6 is recorded against it.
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
            public void onSkip(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onSkip(adInfo);
                }
            }

            @Override
            public void onVideoCached(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onVideoCached(adInfo);
                }
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                // This clears the showing state that a successful manager show set to true, before
                // the app receives onClose.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                //记录手动关闭事件
                if (adInfo.isManualClose()) {
                    // A manual close records two track entries, 14 and 106, against the same
                    // tracking info.
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);

                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }

                //预加载逻辑
                if (mParam != null && mParam.isPreLoadNext()) {
                    // With isPreLoadNext set, the next ad is requested through load(true) after a
                    // 500L delay. It reuses the stored context, and its onLoad reports preLoad as
                    // true.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500L);
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // A render failure also ends the showing state, and the error is marked as a
                // render error before the app receives it, null included.
                mShowing = false;
                if (adError != null) {
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }
                //数据上报
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                // The tracking info has just been rebuilt from this adInfo, even if onShow had
                // already set it. When it comes back null, the error is not attached and
                // handleAfterShowFail is skipped.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError != null ? adError.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        if (mAdLoadManager != null) {
            // The manager's return value decides the outcome: true sets mShowing, and false sends
            // error code 313 marked as a render error.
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
                // With no load manager at all, error code 316 is sent instead, also marked as a
                // render error.
                AdError adError = ErrorCode.getErrorCode("316");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // Both failure paths log one impression failure here. A successful show logs its success
        // later, from onShow.
        if (!isShowed) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }

        return isShowed;
    }

    /**
     * 用户通过该接口传入BFullVideoListener实例，BFullVideoListener接口中定义了
     * 广告的生命周期事件，例如广告点击
     */
    public void setListener(BFullVideoListener mListener) {
        // The new listener also gets callbacks that were posted earlier but have not run yet,
        // because every posted runnable reads mListener when it runs.
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (mListener != null ?
                mListener.toString() : "") + "," + this);
        this.mListener = mListener;
    }
}
