/*
 * Wraps the video patch ad format. load checks the context, placement, param and listener, then
 * gives a LoadListener to the shared VideoPatchAdLoadLoadManager, and load results are posted to
 * the caller's BVideoPatchListener through ThreadHelper.postUiThread. show runs showInMainThread
 * through swichToMainThread; that method stores the parent on mParam, gives a
 * VideoPatchAdEventListener to the manager and sets mShowing when the manager accepts the show.
 * Show, click, skip and close events go to the caller along with tracking entries and api logs.
 * setListener must come before load, or the request ends with 401 and no callback, and a close
 * with preload-next enabled starts load(true) again.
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
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

public class BVideoPatch extends BBaseAd<VideoPatchAdLoadLoadManager, AdParam.VideoPatch> implements IBaseAd {
    /**
     * The inner listeners read this field when they fire, so a listener set later also receives
     * events from a load or show in progress.
     */
    private BVideoPatchListener mListener;

    /**
     * 加载广告
     */
    public void load(Context context) {
        // The private load reads the context back from the reference set here; without it the
        // request fails with 401.
        setContext(context);
        // false marks a caller-started request; load(true) comes only from onClose.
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

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request",
                "start", preload, this);

        // Any missing prerequisite stops the request; the 401 is posted to the UI thread and
        // dropped if no listener exists when it runs.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null
                || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement +
                    ",param:" + mParam + ",mListener:" + mListener + "," + BVideoPatch.this);

            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    //401: 关键数据为空
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }

        // No countdown is started on this listener, so only the manager's onLoad or onFail ends
        // the request.
        LoadListener videoFullLoadListener = new LoadListener() {

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit bean, List<AdNativeBean> renderNativeBeans) {
                // 广告拉取成功
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //回调加载成功
                        if (mListener != null) {
                            // The preload flag on BAdInfo tells the caller whether this result
                            // came from the internal preload after a close.
                            BAdInfo bAdInfo = new BAdInfo(bean);
                            //标记是否为预加载
                            bAdInfo.setPreLoad(preload);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(final AdError adError) {
                // Manager state and the app stat reason are updated before posting, even when no
                // listener is set.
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

            // An auto-refresh load reaches the caller through no callback.
            @Override
            public void onAutoRefreshLoad() {
            }
        };

        if (mAdLoadManager != null) {
            // Resets the show-callback flag before every request, including internal preloads.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, videoFullLoadListener, preload);
        } else {
            // Without a manager nothing reaches the caller; only an error log is written.
            LogUtil.e(() -> "BVideoPatch loadAd " + "mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }


    @Override
    protected VideoPatchAdLoadLoadManager getAdLoadManager(Context context, String appId, String accountId) {
        // Returns the video patch manager for this context, app id and account id.
        return VideoPatchAdLoadLoadManager.getInstance(context, appId, accountId);
    }

    /**
     * Returns true only when the manager accepts the show; every other path, including a failed
     * limit check, logs an impression failure.
     */
    private boolean showInMainThread(final Activity activity, final ViewGroup parent) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression",
                "start", this);

        boolean result = false;
        boolean isMeetShowLimit = checkMeetShowLimit(activity, parent, mListener);
        if (isMeetShowLimit) {

            //设置展示容器
            mParam.setContainer(parent);

            VideoPatchAdEventListener splashAdEventListener = new VideoPatchAdEventListener() {
                AdTrackInfo mAdTrackingInfo = null;

                @Override
                public void onShow(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onShow(adInfo);
                    }
                    // Rebuilt on every onShow, so each impression gets new tracking info.
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                    AdPlacement.AdUnit adUnitInfo = (adInfo != null ? adInfo.getAdUnit() : null);
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success",
                            "");
                    // handleAfterShow is gated by runShowWhenHasNotCallback, which uses the flag
                    // reset in load.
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
                    // Click details are added to the impression's tracking object, which is then
                    // passed to AdTrackManager with code 6.
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success",
                            "");
                    //设置广告点击信息
                    TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
                }

                @Override
                public void onSkip(BAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onSkip(adInfo);
                    }
                    // A skip adds two track entries, codes 14 and 106.
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }

                @Override
                public void onClose(BAdInfo bAdInfo) {
                    // mShowing is cleared before the caller's onClose.
                    mShowing = false;
                    if (mListener != null) {
                        mListener.onClose(bAdInfo);
                    }
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success",
                            "");
                    // With isPreLoadNext set, load(true) runs 500 ms later on the UI thread and
                    // reports a BAdInfo marked as preload.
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
                    // Ends the showing state and sends the error to onFail with the render flag
                    // set.
                    mShowing = false;
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    if (mListener != null) {
                        mListener.onFail(adError);
                    }
                    // Replaces any tracking info that onShow created; handleAfterShowFail is
                    // skipped if the new value is null.
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                    CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail",
                            adError != null ? adError.toString() : "");
                    if (mAdTrackingInfo != null) {
                        mAdTrackingInfo.setAdError(adError);
                        handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                    }
                }
            };

            if (mAdLoadManager != null) {
                // mShowing is set only on a successful hand-off; a refusal is reported as 313 with
                // the render flag.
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
                    // With no manager, the caller gets 316 marked as a render error.
                    AdError error = ErrorCode.getErrorCode("316");
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            }

        }
        // Logs the failure for the limit check, 313 and 316 paths alike.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression",
                    "fail", this);
        }
        return result;
    }

    @Override
    public void close(final Context activity) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BVideoPatch.this);
        // The base close runs before the null check, so it runs even without a manager.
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
    public void setListener(BVideoPatchListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BVideoPatch.this);
        this.mListener = listener;
    }

    /**
     * 展示广告
     */
    public boolean show(final Activity activity, final ViewGroup parent) {
        // Passes showInMainThread to swichToMainThread and returns its result.
        return swichToMainThread(() -> showInMainThread(activity, parent));
    }

}
