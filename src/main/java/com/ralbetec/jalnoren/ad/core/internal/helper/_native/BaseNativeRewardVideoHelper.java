/*
 * Turns a native ad into a reward-video ad. Subclasses supply a BaseNativeHelper through
 * getNativeHelper. Bidding and load calls go to that helper, and its callbacks are turned into
 * reward-video callbacks. On show, a full-screen layout is inflated and added to the activity's
 * content view, and the native ad is rendered into its content container. A countdown skip view
 * and a show timeout are added only when the platform config is not overseas. The calls run in the
 * order getBiddingPrice (optional), then load, then show. destroyAd tears down the helper, the
 * countdown and the views. The first show or render-fail report is guarded by a shared flag, so a
 * late timeout cannot report a failure after a show.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * Native helper that does the actual loading and rendering. It is null before buildHelper runs
     * and again after destroyAd.
     */
    protected BaseNativeHelper mHelper;
    private AdParam.Native mNativeParam;
    /**
     * Ad duration taken from the first loaded ad's content; addSkipView combines it with the
     * param's timeout.
     */
    private int mTimeOut;
    private ViewGroup mRewardVideoView;
    /**
     * Pending show-timeout task posted on the UI thread; removeShowTimeoutRunnable cancels it.
     */
    private Runnable mShowTimeoutRunnable;
    private CountDownManager mCountDownManager;

    /**
     * Set by getBiddingPrice so that load reuses the helper built for bidding instead of
     * rebuilding it. Nothing shown here sets it back to false.
     */
    private boolean mC2SBidding = false;
    /**
     * One-shot guard shared by the show callback, the 50006 render fail and the show timeout;
     * whichever runs first wins. load and addRewardVideoView reset it.
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;
    /**
     * Records that the show callback fired, so destroyAd reports a close only for an ad that was
     * actually shown.
     */
    volatile boolean mShowInvokedCallback = false;

    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public boolean getBiddingPrice(@NonNull IC2sGetPriceParam param) {
        AdParam.Base adParam = param.getParam();
        Context context = param.getContext();
        mC2SBidding = true;
        buildHelper(context, adParam);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(param);
        }
        return super.getBiddingPrice(param);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        // Dropped silently when no helper has been built yet.
        if (mHelper != null) {
            mHelper.setBiddingResult(result);
        }
    }

    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void load(@NonNull Context context, @NonNull AdParam.RewardVideo param,
                     @Nullable IAdListener.RewardVideoListener listener) {
        // Both show guards are reset so that a reused instance can report show and render fail
        // again.
        super.load(context, param, listener);
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        // An empty ad unit id fails with 50001 before any helper is built or touched.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Rebuilds unless a bidding call already built a helper for this request.
        if (!mC2SBidding || mHelper == null) {
            buildHelper(context, param);
        }
        // mHelper is set here, either by the buildHelper call above or by getBiddingPrice; a
        // helper cleared by destroyAd is rebuilt above.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return 4;
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String desc) {
                callbackRequestFail(param, listener, errorCode, desc);
            }

            @Override
            public void onFailAll(int errorCode, String message) {
                if (listener != null) {
                    listener.onFailAll(errorCode, message);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, BAdInfo adInfo) {
                List<AdNativeBean> adNativeBeanList = adInfo.getAdNativeBeanListForLoad();
                // An empty or null bean list counts as a request failure (50005), not a load.
                if (adNativeBeanList == null || adNativeBeanList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                } else {
                    AdConfig config = BBAdPlatform.getInstance().getAdConfig();
                    AdNativeContentBean contentBean = adNativeBeanList.get(0).getContent();
                    // Only the first bean's content sets the timeout. An OWN provider on an
                    // overseas config uses the in-app H5 show time times 1000 (for example 5
                    // becomes 5000); other cases use the video time as given. A zero value keeps
                    // the previous mTimeOut.
                    if (providerType == AdProviderType.OWN && config != null && config.isOverseasProducts()) {
                        if (contentBean != null && contentBean.getInAppH5ShowTime() != 0) {
                            setTimeOutFromAd(contentBean.getInAppH5ShowTime() * 1000);
                        }
                    } else {
                        if (contentBean != null && contentBean.getVideoTime() != 0) {
                            setTimeOutFromAd(contentBean.getVideoTime());
                        }
                    }
                    callbackRewardVideoLoad(param, listener, adNativeBeanList);
                }
            }

            // Show, click, close and fail are ignored here; those events arrive through the
            // IBaseNativeViewListener passed in addRewardVideoView.
            @Override
            public void onShow(AdProviderType providerType, BAdInfo adInfo) {

            }

            @Override
            public void onClick(AdProviderType providerType, BAdInfo adInfo) {

            }

            @Override
            public void onClose(AdProviderType providerType, BAdInfo adInfo) {

            }

            @Override
            public void onFail(AdProviderType providerType, int errorCode, String message) {

            }

            @Override
            public void onRenderFail(AdProviderType providerType, BAdInfo adInfo, int errorCode, String message) {
                // A render failure during load also detaches any reward view before it is
                // reported.
                removeAllViews();
                callbackRenderFail(param, listener, errorCode, message, adInfo.getAdNativeBean());
            }
        });
    }

    protected void addSkipView(@NonNull AdParam.RewardVideo param, @NonNull ViewGroup parent, @Nullable IAdListener.RewardVideoListener listener, IRewardSkip rewardSkip, @Nullable Runnable closeAdRunnable) {
        // If one timeout is zero, the other is used; if both are set, the larger wins. For
        // example, mTimeOut 15000 and a param of 10000 give 15000. If both are zero, no skip view
        // is added.
        int timeOutFinal;
        if (mTimeOut == 0) {
            timeOutFinal = param.getTimeOut();
        } else if (param.getTimeOut() == 0) {
            timeOutFinal = mTimeOut;
        } else {
            timeOutFinal = Math.max(mTimeOut, param.getTimeOut());
        }
        if (timeOutFinal == 0) {
            return;
        }
        // Any earlier countdown is destroyed so that two timers never run at once.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForRewardVideo(parent, param, timeOutFinal, this, listener,
                rewardSkip, closeAdRunnable, new Runnable() {
                    @Override
                    public void run() {
                        if (mHelper != null) {
                            mHelper.showEndCard();
                        }
                    }
                });
    }

    @Override
    public boolean show(@NonNull Activity context, @Nullable AdNativeBean adNativeBean) {
        // A show that hits the show limit returns false and adds no view.
        if (checkShowLimit(context, mParam, mListener, adNativeBean)) {
            return false;
        }
        // With no bean given, the first loaded bean is used; it stays null if the helper has none.
        if (adNativeBean == null) {
            if (mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
                adNativeBean = mHelper.getAdNativeBeanList().get(0);
            }
        }
        // Clears the close guard so that this showing can report its own close.
        mCloseInvokedCallback = false;
        addRewardVideoView(context, adNativeBean);
        // This raise to at least the native param's timeout happens after addRewardVideoView, so
        // the skip view and show timeout posted there use the earlier value.
        mParam.setTimeOut(Math.max(mParam.getTimeOut(), mNativeParam.getTimeOut()));
        return true;
    }

    private void buildHelper(@NonNull Context context, @NonNull AdParam.Base param) {
        // The previous helper is destroyed before a new one replaces it, and the native param is
        // rebuilt from the given base param.
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());

        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        final INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        // Wraps the caller's element limit. The caller's check must pass, or be absent. A null
        // list is rejected, and the list must contain element 3 or 4.
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> elementList) {
                boolean available = iNativeElementLimit != null ? iNativeElementLimit.isAvailable(elementList) : true;
                if (!available) {
                    return false;
                }
                if (elementList == null) {
                    return false;
                }
                return elementList.contains(3)
                        || elementList.contains(4);
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                // Returning null adds no custom content check.
                return null;
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper pause");
        try {
            if (mCountDownManager != null) {
                mCountDownManager.pause();
            }
            if (mHelper != null) {
                mHelper.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseNoDelivery() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper pause");
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper resume");
        try {
            if (mCountDownManager != null) {
                mCountDownManager.resume();
            }
            if (mHelper != null) {
                mHelper.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper resume");
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    @Override
    protected void destroyAd() {
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        removeShowTimeoutRunnable();
        removeAllViews();
        if (mCloseInvokedCallback) {
            mListener = null;
            return;
        }
        runWhenCloseNotInvokedCallback(() -> {
            if (mParam != null && mShowInvokedCallback) {
                callbackRewardVideoClose(mParam, mListener);
            }
            mListener = null;
        });
    }

    @Override
    protected void destroyAdBeforeLoad() {
        removeShowTimeoutRunnable();
    }

    @Override
    public void close(@NonNull Context context, boolean fromDestroy) {
        // Runs on the UI thread. It detaches the views, then runs this class's pause (countdown
        // and helper). A close is reported at most once, and never when fromDestroy is true.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                BaseNativeRewardVideoHelper.this.pause();
                runWhenCloseNotInvokedCallback(() -> {
                    if (!fromDestroy) {
                        callbackRewardVideoClose(mParam, mListener);
                    }
                });
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // False when no helper exists, for example after destroyAd.
        return mHelper != null && mHelper.isLoaded();
    }

    public void setTimeOutFromAd(int timeOutFromAd) {
        mTimeOut = timeOutFromAd;
        // Also writes the value into the current param, so later skip views and show timeouts use
        // the ad's duration.
        if (mParam != null) {
            mParam.setTimeOut(timeOutFromAd);
        }
    }

    /**
     * Subclasses return the provider-specific helper; buildHelper calls this on each build.
     */
    public abstract BaseNativeHelper getNativeHelper(@NonNull Context context);

    private void addRewardVideoView(@NonNull Activity activity, @Nullable AdNativeBean nativeBean) {
        // Does nothing without a helper and a native param, for example after destroyAd.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        removeAllViews();
        // Inflated with the platform context, not the activity, and with no parent; showView
        // attaches it later.
        mRewardVideoView = (ViewGroup) LayoutInflater.from(BBAdPlatform.getInstance().getContext())
                .inflate(R.layout.ad_core_view_reward, null);
        ViewGroup flContentContainer = mRewardVideoView.findViewById(R.id.ad_core_reward_content);
        // A clickable container consumes touches, so taps do not reach the activity below.
        flContentContainer.setClickable(true);
        mShowOrRenderFailInvokedCallback = false;
        // The soft reference lets the posted skip-view task find the container without keeping it
        // alive; if it has been cleared, no skip view is added.
        SoftReference<ViewGroup> softReference = new SoftReference<>(flContentContainer);
        AdConfig config = BBAdPlatform.getInstance().getAdConfig();
        ViewGroup contentViewGroup = flContentContainer;
        mHelper.show(activity, mNativeParam, contentViewGroup, nativeBean,
                mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
                    @Override
                    public void onAdShow() {
                        // Cancels the show timeout, then reports show once and marks it for
                        // destroyAd.
                        removeShowTimeoutRunnable();
                        runWhenShowOrRenderFailNotInvokedCallback(() -> {
                            callbackRewardVideoShow(mParam, mListener, nativeBean);
                            mShowInvokedCallback = true;
                        });
                    }

                    @Override
                    public void onAdRenderFail(int errorCode, String errorMsg) {
                        // Only code 50006 goes through the one-shot guard; other codes are always
                        // reported. Either way the close flag is set, so a later destroy reports
                        // no close.
                        if (errorCode == 50006) {
                            runWhenShowOrRenderFailNotInvokedCallback(() -> {
                                LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper addRewardVideoView onAdRenderFail");
                                removeAllViews();
                                callbackRenderFail(mParam, mListener, errorCode, errorMsg, nativeBean);
                            });
                        } else {
                            LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper addRewardVideoView onAdRenderFail");
                            removeAllViews();
                            callbackRenderFail(mParam, mListener, errorCode, errorMsg, nativeBean);
                        }
                        mCloseInvokedCallback = true;
                    }

                    @Override
                    public void onAdClick() {
                        callbackRewardVideoClick(mParam, mListener);
                    }

                    @Override
                    public void onAdClose() {
                        // Detaches the view and reports close at most once.
                        removeAllViews();
                        runWhenCloseNotInvokedCallback(() -> callbackRewardVideoClose(mParam, mListener));
                    }

                    @Override
                    public void onEventCallBack(int event) {
                        if (event == 1) {
                            // Adds a deferred skip view only when the param loads images itself
                            // and wants the skip view on ready, and only when the config is not
                            // overseas.
                            if (mParam != null && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
                                if (config == null || !config.isOverseasProducts()) {
                                    // the skip view is added once the ad reports it is ready
                                    ThreadHelper.postUiThread(() -> {
                                        ViewGroup container = softReference.get();
                                        if (container != null) {
                                            addSkipView(mParam, container, mListener, nativeBean.getRewardSkip(),
                                                    new RemoveAllViewsRunnable(BaseNativeRewardVideoHelper.this));
                                        }
                                    });
                                }
                            }
                        } else if (event == 2) {
                            // Event 2 is forwarded to the mute hook.
                            mute();
                        }
                    }
                });
        // Attached only after the helper has started rendering into the container.
        showView(activity, mRewardVideoView);

        // With an overseas config, neither an immediate skip view nor a show timeout is set up
        // here.
        if (config == null || !config.isOverseasProducts()) {
            // The skip view is added now unless it is deferred to the ready event above.
            if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
                addSkipView(mParam, contentViewGroup,
                        mListener, nativeBean != null ? nativeBean.getRewardSkip() : null, new RemoveAllViewsRunnable(this));
            }
            postShowTimeout(nativeBean);
        }
    }

    /**
     * No-op hook for event 2; subclasses override it to mute playback.
     */
    protected void mute() {

    }


    private void postShowTimeout(AdNativeBean adNativeBean) {
        // Cancels any earlier timeout so that only one is pending.
        removeShowTimeoutRunnable();
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // If no show or render fail has been reported by then, the views are detached and
                // a render fail is reported with getShowError.
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeRewardVideoHelper ShowTimeout");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, getShowError(), "",
                            adNativeBean);
                });
            }
        };
        // Waits for the larger of the show timeout and the ad timeout; for example, 8000 and 15000
        // give a 15000 ms wait.
        long delayMillis = mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut();
        ThreadHelper.postUiThread(mShowTimeoutRunnable, delayMillis);
    }

    protected void removeShowTimeoutRunnable() {
        // The field is not cleared, so repeated calls just remove the same task again.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    final void removeAllViews() {
        // Always posted to the UI thread, so the view is detached after this method returns, not
        // before.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoView != null && mRewardVideoView.getParent() != null && mRewardVideoView.getParent() instanceof ViewGroup) {
                    LogUtil.iP(getPlacementId(), () -> "removeAllViews");
                    try {
                        ViewGroup viewGroup = (ViewGroup) mRewardVideoView.getParent();
                        viewGroup.removeView(mRewardVideoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared even when the view was never attached.
                mRewardVideoView = null;
            }
        });
    }

    private void showView(@NonNull Activity activity, @Nullable ViewGroup viewGroup) {
        try {
            if (viewGroup == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView container is null");
                return;
            }
            // Attaches to the activity's content frame and falls back to the window's decor view.
            ViewGroup vgContent = activity.findViewById(android.R.id.content);
            if (vgContent == null && activity.getWindow() != null) {
                vgContent = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (vgContent != null) {
                // Full-size, centered layout params so that the reward view covers the whole
                // content area.
                ViewGroup.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((FrameLayout.LayoutParams) lp1).gravity = Gravity.CENTER;
                viewGroup.setLayoutParams(lp1);
                vgContent.addView(viewGroup);
            } else {
                // Every failure path (no view, no container, exception) detaches the views and
                // reports a render fail with Integer.MIN_VALUE.
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView viewGroup is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeRewardVideoHelper showView", e);
            removeAllViews();
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeRewardVideoHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(@Nullable Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            // The flag is set before the runnable runs, so a nested call cannot report twice. A
            // null runnable still uses up the guard.
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
