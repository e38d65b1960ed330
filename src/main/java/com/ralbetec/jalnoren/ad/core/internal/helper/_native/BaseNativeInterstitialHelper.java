/*
 * Shows a loaded native ad as a full-screen interstitial overlay on top of an activity's content.
 * A subclass supplies the BaseNativeHelper through getNativeHelper, and buildHelper creates it and
 * tightens the native element limit. load forwards the helper's native callbacks as interstitial
 * callbacks. show inflates an overlay layout, lets the helper render the chosen AdNativeBean into
 * its content area, attaches it to the activity and arms a show timeout. The flag
 * mShowOrRenderFailInvokedCallback lets whichever comes first of onAdShow, a code-50006 render
 * failure or the timeout report an outcome. getBiddingPrice run before load makes load reuse the
 * helper that priced the bid.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper {

    /**
     * Delegate that loads and renders the native ad. It is replaced by buildHelper and set to null
     * by destroyAd, and most methods here check it for null before forwarding.
     */
    protected BaseNativeHelper mHelper;

    /**
     * Native form of the load param, produced by buildHelper and carrying the wrapped element
     * limit; addInterstitialView does nothing while it is null.
     */
    private AdParam.Native mNativeParam;
    /**
     * Root of the overlay currently attached to the activity; removeAllViews detaches it and
     * clears it on the UI thread.
     */
    private ViewGroup mInterstitialView;

    /**
     * Countdown that drives the skip view; addSkipView replaces it, and close, onAdClose and
     * destroyAd destroy it.
     */
    CountDownManager mCountDownManager;

    /**
     * Set by getBiddingPrice and never reset in this class; while true, load keeps the existing
     * helper instead of rebuilding it.
     */
    private boolean mC2SBidding = false;

    /**
     * Kept so the pending timeout can be cancelled by onAdShow, close, destroy or a new
     * postShowTimeout.
     */
    private Runnable mShowTimeoutRunnable;

    /**
     * 展示失败/插屏页面已展示，避免重复调用
     */
    private volatile boolean mShowOrRenderFailInvokedCallback = false;


    public BaseNativeInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * 显示容器，内部自行处理关闭的清除
     */
    private void addInterstitialView(Activity activity, AdNativeBean adNativeBean) {
        // Needs a prior load or getBiddingPrice to have built the helper and native param; without
        // them nothing is displayed.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // Detaches any earlier overlay before a new one is inflated.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(BBAdPlatform.getInstance().getContext());
        int layoutId;
        // The flag picks between two overlay layouts; both must contain
        // ad_core_interstitial_content.
        if (ExtraConfig.Interstitial.disableInterstitialMargin) {
            layoutId = R.layout.ad_core_view_interstitial_overseas;
        } else {
            layoutId = R.layout.ad_core_view_interstitial;
        }
        // Inflated with a null root, so its layout params are set later in showView before it is
        // attached.
        ViewGroup interstitialView = (ViewGroup) inflater.inflate(layoutId, null);
        mInterstitialView = interstitialView;
        ViewGroup interstitialContent = interstitialView.findViewById(R.id.ad_core_interstitial_content);
        // A clickable content area takes taps inside the ad itself, so only taps on the
        // surrounding root reach the close listener below.
        interstitialContent.setClickable(true);
        // Reopens the show/render-fail guard so this display can report exactly one outcome.
        mShowOrRenderFailInvokedCallback = false;

        interstitialView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(activity, false);
            }
        }));
        // Held softly because the skip view may be added later from a posted runnable, after this
        // method has returned.
        SoftReference<ViewGroup> iVReference = new SoftReference<>(interstitialContent);
        mHelper.show(activity, mNativeParam, interstitialContent, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdShow() {
                // Cancels the timeout first, so a late timeout cannot report a failure after a
                // successful show. mShowInvokedCallback tells destroyAd that a close is still
                // owed.
                removeShowTimeoutRunnable();
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    callbackInterstitialShow(mParam, mListener, adNativeBean);
                    mShowInvokedCallback = true;
                });
            }

            @Override
            public void onAdClose() {
                // Detaches the overlay every time, but reports close and stops the countdown only
                // once.
                removeAllViews();
                runWhenCloseNotInvokedCallback(() -> {
                    callbackInterstitialClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                });
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                // Only code 50006 goes through the show/render-fail guard. Any other code removes
                // the overlay and reports the failure on every call. In both cases
                // mCloseInvokedCallback is then set, so close and destroyAd send no close
                // afterwards.
                if (code == 50006) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
                        removeAllViews();
                        callbackRenderFail(mParam, mListener, code, msg, adNativeBean);
                    });
                } else {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper addInterstitialView onAdRenderFail");
                    removeAllViews();
                    callbackRenderFail(mParam, mListener, code, msg, adNativeBean);
                }
                mCloseInvokedCallback = true;
            }

            @Override
            public void onEventCallBack(int type) {
                // Deferred skip view: with auto-close, self-loaded image and skip-view-on-ready
                // all set, the skip view is added only when event type 1 arrives, posted to the UI
                // thread. In every other auto-close case it is added right after attaching.
                if (type == 1 && mParam != null && mParam.isAutoClose()
                        && mParam.isSelfLoadImage() && mParam.isShowSkipViewOnReady()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseNativeInterstitialHelper.this.addSkipView(mParam, iVReference.get(), mListener, new Runnable() {
                                @Override
                                public void run() {
                                    close(iVReference.get().getContext(), false);
                                }
                            });
                        }
                    });
                }
            }
        });
        // Attaches the overlay; if that fails, showView reports a render failure itself.
        showView(activity, mInterstitialView);
        AdParam.Base param = mParam;
        if (param != null && param.isAutoClose()) {
            // Adds the skip view at once unless the deferred case above applies. This is the
            // negation of the last two conditions checked in onEventCallBack.
            if (!mParam.isSelfLoadImage() || !mParam.isShowSkipViewOnReady()) {
                addSkipView(mParam, interstitialContent, mListener, new Runnable() {
                    @Override
                    public void run() {
                        close(interstitialContent.getContext(), false);
                    }
                });
            }
            // Whenever auto-close is on, the close views of the provider's current native view are
            // hidden.
            BaseNativeView nativeView = null;
            if (getAdUnit() != null) {
                nativeView = mNativeParam.getCurrentBaseNativeView(getAdUnit().getAdProviderType());
            }
            if (nativeView != null) {
                setCloseViewGone(nativeView);
            }
        }
        // Armed after attaching, so a render that never calls onAdShow still ends with a failure
        // report.
        postShowTimeout(adNativeBean);
    }

    /**
     * Destroys any previous helper before asking the subclass for a new one, then copies the
     * placement id and ad unit into it and converts the param to its native form.
     */
    private void buildHelper(Context context, AdParam.Base param) {
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);

        // 在原有的元素限制之外，还要求元素列表包含类型 3 或 4
        INativeElementLimit iNativeElementLimit = mNativeParam.getNativeElementLimit();
        // The original limit is checked first, and a null list is rejected. For example, [1, 3]
        // passes if the original limit accepts it, while [1, 2] always fails. isAvailableCustom
        // passes through unchanged and returns null when there was no original limit.
        mNativeParam.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> list) {
                if (iNativeElementLimit != null) {
                    if (!iNativeElementLimit.isAvailable(list)) {
                        return false;
                    }
                }
                if (list == null) {
                    return false;
                }
                return list.contains(3) || list.contains(4);
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean bean) {
                return iNativeElementLimit != null ? iNativeElementLimit.isAvailableCustom(bean) : null;
            }
        });
    }

    private void postShowTimeout(AdNativeBean baseNativeBean) {
        // Cancels any earlier timeout so only one is pending.
        removeShowTimeoutRunnable();
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Goes through the guard, so it does nothing once onAdShow or a code-50006 failure
                // has already reported.
                BaseNativeInterstitialHelper.this.runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(BaseNativeInterstitialHelper.this.getPlacementId(), () -> "BaseNativeInterstitialHelper ShowTimeout");
                    BaseNativeInterstitialHelper.this.removeAllViews();
                    BaseNativeInterstitialHelper.this.callbackRenderFail(mParam, mListener, getShowError(), "", baseNativeBean);
                });
            }
        };
        // Waits for the larger of showTimeout and timeOut; for example, showTimeout 3000 and
        // timeOut 5000 wait 5000.
        ThreadHelper.postUiThread(mShowTimeoutRunnable,
                mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
    }

    /**
     * Detachment is posted to the UI thread, so callers on any thread can use it. Removal errors
     * are only printed, and the field is cleared even when the overlay had no parent.
     */
    final void removeAllViews() {
        StackTraceUtil.printStack(getPlacementId());
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialView != null && mInterstitialView.getParent() != null && mInterstitialView.getParent() instanceof ViewGroup) {
                    LogUtil.iP(getPlacementId(), () -> "removeAllViews");
                    try {
                        ((ViewGroup) mInterstitialView.getParent()).removeView(mInterstitialView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mInterstitialView = null;
            }
        });
    }

    private void setCloseViewGone(BaseNativeView nativeView) {
        if (nativeView == null) {
            return;
        }
        // Hides every non-null entry, so those close views take no part in the layout.
        List<View> closeViewList = nativeView.getCloseViewList();
        if (closeViewList != null) {
            for (View view : closeViewList) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showView(Activity activity, ViewGroup container) {
        try {
            // Every failure path here removes the overlay and reports a render failure with
            // Integer.MIN_VALUE, without the ad bean and without checking the guard.
            if (container == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView container is null");
                return;
            }
            // Falls back to the window's decor view when the activity has no content view. A null
            // activity throws and ends in the catch below.
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null && activity.getWindow() != null) {
                viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (viewGroup != null) {
                // Full-size layout params centered in a FrameLayout let the overlay cover the
                // whole content area.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                container.setLayoutParams(layoutParams);
                viewGroup.addView(container);
            } else {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView viewGroup is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeInterstitialHelper showView", e);
            removeAllViews();
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView:" + StackTraceUtil.getString(e));

        }
    }

    protected void addSkipView(AdParam.Interstitial param, ViewGroup interstitialContent, IAdListener.InterstitialListener listener, Runnable runnable) {
        // Only one countdown is kept: the old one is destroyed before a new one starts. The
        // countdown length is param.getTimeOut(), and the runnable passed in performs the close.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForInterstitial(interstitialContent, param, param.getTimeOut(), this, listener, runnable);
    }

    @Override
    public void close(Context context, boolean isDestroy) {

        // The timeout is cancelled and the helper closed right away. Detaching, pausing and the
        // close report follow on the UI thread.
        removeShowTimeoutRunnable();
        if (mHelper != null) {
            mHelper.close();
        }
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                // Reports close at most once. With isDestroy true nothing is reported, and the
                // countdown and skip view are left to destroyAd.
                runWhenCloseNotInvokedCallback(() -> {
                    if (!isDestroy) {
                        callbackInterstitialClose(mParam, mListener, false);
                        if (mCountDownManager != null) {
                            mCountDownManager.destroy();
                        }
                        if (mParam != null) {
                            mParam.setSkipView(null);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void destroyAd() {
        // Tears down the countdown, helper, timeout and overlay before deciding whether a close is
        // still owed.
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
        // If a close was already reported, only the listener is dropped. Otherwise a close is sent
        // only when a show had been reported, so an ad that never appeared gets no close.
        if (mCloseInvokedCallback) {
            mListener = null;
        } else {
            runWhenCloseNotInvokedCallback(() -> {
                if (mParam != null && mShowInvokedCallback) {
                    callbackInterstitialClose(mParam, mListener, false);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                    mParam.setBaseSkipView(null);
                }
                mListener = null;
            });
            mListener = null;
        }
    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Before load, only the pending show timeout needs cancelling.
        removeShowTimeoutRunnable();
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam c2sGetPriceParam) {
        AdParam.Base param = c2sGetPriceParam.getParam();
        Context context = c2sGetPriceParam.getContext();
        // Marks the helper built here as the one load must reuse, so the load serves the bid that
        // was priced.
        mC2SBidding = true;
        buildHelper(context, param);
        if (mHelper != null) {
            return mHelper.getBiddingPrice(c2sGetPriceParam);
        } else {
            return super.getBiddingPrice(c2sGetPriceParam);
        }
    }

    /**
     * Called by buildHelper on every rebuild. The result must not be null, because buildHelper
     * calls methods on it straight away.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public boolean isLoaded() {
        // Without a helper the ad counts as not loaded.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        // Both guards are reset so the next show can report again.
        mShowOrRenderFailInvokedCallback = false;
        mShowInvokedCallback = false;
        // An empty ad unit id fails with code 50001 before any helper is built.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // After getBiddingPrice() the helper that priced the bid is kept for the load. mC2SBidding
        // is never cleared in this class, so every later load reuses the existing helper, or
        // rebuilds one cleared by destroyAd().
        if (!mC2SBidding || mHelper == null) {
            buildHelper(context, param);
        }
        // Native callbacks are turned into interstitial callbacks here. Show, click and close come
        // from the view listener in addInterstitialView instead.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {

            @Override
            public void onRequest(AdProviderType type) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType type, int code, String msg) {
                callbackRequestFail(param, listener, code, msg);
            }

            @Override
            public void onLoad(AdProviderType type, BAdInfo bAdInfo) {
                List<AdNativeBean> adNativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                // A load with no beans is reported as request failure 50005 instead of a load.
                if (adNativeBeanList == null || adNativeBeanList.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                callbackInterstitialLoad(param, listener, adNativeBeanList);
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int code, String msg) {
                // Detaches any overlay before reporting, using the bean that failed to render.
                removeAllViews();
                callbackRenderFail(param, listener, code, msg, bAdInfo.getAdNativeBean());
            }

            // Failures of a single provider are not forwarded; only onFailAll reaches the
            // listener.
            @Override
            public void onFail(AdProviderType type, int code, String msg) {

            }

            @Override
            public void onFailAll(int code, String msg) {
                if (listener != null) {
                    listener.onFailAll(code, msg);
                }
            }

            @Override
            public void onShow(AdProviderType type, BAdInfo bAdInfo) {

            }

            @Override
            public void onClick(AdProviderType type, BAdInfo bAdInfo) {

            }

            @Override
            public void onClose(AdProviderType type, BAdInfo bAdInfo) {

            }

            @Override
            public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
                // Binds this listener to the event listener it receives.
                AdListenerBinder.bindEventListener(this, baseAdEventListener);
            }

            @Override
            public int getAdFormat() {
                return 2;
            }
        });
    }


    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
        // Pauses both the countdown and the helper; exceptions are printed rather than thrown.
        // close also calls this.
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
        // Pauses only the base state and the countdown, leaving the helper running.
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper pause");
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    protected void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            // Removes the posted runnable from the UI queue; the field keeps its reference.
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
        // Mirror of pause: resumes the countdown and the helper, printing any exception.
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
        // Mirror of pauseNoDelivery: resumes only the base state and the countdown, not the
        // helper.
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseNativeInterstitialHelper resume");
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        // The first caller after a reset sets the flag and runs its runnable, and later callers
        // skip theirs. load and addInterstitialView clear the flag.
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }


    @Override
    public void setBiddingPrice(float f) {
        // Bidding calls are forwarded to the helper and ignored while there is none.
        if (mHelper != null) {
            mHelper.setBiddingPrice(f);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult bAdBiddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(bAdBiddingResult);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // Returns false without displaying when the show limit blocks this show.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // A null bean falls back to the first bean the helper loaded.
        if (adNativeBean == null && mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
            adNativeBean = mHelper.getAdNativeBeanList().get(0);
        }
        // Reopens the close guard so this display can report its own close.
        mCloseInvokedCallback = false;
        addInterstitialView(activity, adNativeBean);
        return true;
    }

    /**
     * Set once onAdShow reports, cleared by load, and read by destroyAd to decide whether a close
     * is owed.
     */
    volatile boolean mShowInvokedCallback = false;
}
