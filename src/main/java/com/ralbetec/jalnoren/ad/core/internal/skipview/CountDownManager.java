/*
 * Places a skip button into an ad container and runs a one-second countdown that updates the
 * button. Clicks and the end of the countdown are passed to a SkipViewCallback. The general
 * addSkipView picks the skip view, attaches it and starts the timer. The interstitial, reward
 * video, splash and video patch entry points each wrap it with a callback that turns skip,
 * confirm, cancel and finish into BaseHelper callbacks. The timer and the last whole second seen
 * are fields shared by the click handler, pause, resume and destroy, so each new addSkipView stops
 * the previous timer before starting its own.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.IBaseVideoPathSkipView;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.IRewardSkipResult;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.CountDownTimerSupport;
import com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer.OnCountDownTimerListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 跳过View定时器
 */
public class CountDownManager {

    /**
     * The active timer. Each addSkipView call replaces it after stopping the old one. The click
     * handler and the lifecycle methods pause, resume or stop whichever timer is current when they
     * run, and only destroy sets it back to null.
     */
    CountDownTimerSupport mTimer;
    /**
     * Whole seconds left as of the latest tick, computed as millisUntilFinished / 1000. It starts
     * at 0, so pause and resume do nothing before the first tick, and they do nothing again once
     * the count reaches 0.
     */
    int mSecond;

    /**
     * 开启定时器
     *
     * @param container       容器
     * @param timeOut         最大mTimer时间
     * @param callback        监听回调
     */
    public void addSkipView(final ViewGroup container, AdParam.Base param, final int timeOut, final boolean isSkipTextEnable,
                            final SkipViewCallback callback) {
        // Convenience overload: the skip button is clickable from the start, because skipping is
        // enabled and there is no delay before it shows.
        addSkipView(container, param, timeOut, isSkipTextEnable, callback, true, 0);
    }

    /**
     * 开启定时器
     *
     * @param container       容器
     * @param timeOut         最大mTimer时间
     * @param callback        监听回调
     * @param isSkipEnable    是否可点击
     * @param skipShowTime    跳过按钮显示时间
     */
    public void addSkipView(final ViewGroup container, AdParam.Base param, final int timeOut, final boolean isSkipTextEnable,
                            final SkipViewCallback callback, boolean isSkipEnable, int skipShowTime) {
        View skipViewLayout;
        IBaseVideoPathSkipView countdownSkipView = null;
        //设置默认跳过布局
        IBaseSkipView baseSkipView;
        // Chooses the skip view in this order: the per-provider map entry for the param's provider
        // type, then the param's single custom skip view, then a default SkipView.
        if (param != null && (param.getBaseSkipView() != null || param.getBaseSkipViewMap() != null)) {
            //传入不为空的自定义实现
            Map<AdProviderType, IBaseSkipView> baseSkipViewMap = param.getBaseSkipViewMap();
            if (baseSkipViewMap != null) {
                //如果有分平台实现
                baseSkipView = baseSkipViewMap.get(param.getAdProviderType());
                //如果平台实现没有，就取默认的实现
                if (baseSkipView == null) {
                    baseSkipView = param.getBaseSkipView() != null ? param.getBaseSkipView() : new SkipView();
                }
            } else {
                //如果没有，就取默认的实现
                baseSkipView = param.getBaseSkipView();
            }
        } else {//跳过按钮默认样式
            baseSkipView = new SkipView();
        }
        //获取对应的布局
        skipViewLayout = baseSkipView.getSkipViewLayout(BBAdPlatform.getInstance().getContext() != null ?
                BBAdPlatform.getInstance().getContext() : container.getContext());
        // Stores the layout on the param, so the reward video finish path can later find and
        // detach it through param.getSkipView().
        param.setSkipView(skipViewLayout);
        // Only a layout with no parent is made visible, primed and added. A layout that is already
        // attached is left in place, and only the listener and timer setup below runs for it.
        if (null == skipViewLayout.getParent()) {
            skipViewLayout.setVisibility(View.VISIBLE);
            // Integer division: a timeOut of 5500 shows 5 at once. A timeOut below 1000 gives 0,
            // so the countdown text is not primed and waits for the first tick.
            int second = timeOut / 1000;
            if (second != 0) {
                baseSkipView.handleCountdown(second);
            }
            ViewGroup.LayoutParams layoutParams = baseSkipView.getLayoutParams(container);
            if (layoutParams == null) {
                layoutParams = UIUtil.getLayoutParams(container);
            }
            //linearlayout添加到首位
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                container.addView(skipViewLayout, 0, layoutParams);
            } else {
                container.addView(skipViewLayout, layoutParams);
            }
        }
        // The click handler reaches the container and the layout only through these references,
        // and skips removing the view if either one has been cleared.
        final WeakReference<ViewGroup> containerWeakReference = new WeakReference<>(container);
        final WeakReference<View> skipViewWeakReference = new WeakReference<>(skipViewLayout);

        // Only an IBaseVideoPathSkipView exposes separate text views that can be hidden now and
        // shown later. For any other skip view, the reveal step in onTick never runs.
        if (baseSkipView instanceof IBaseVideoPathSkipView) {
            //是否需要处理视频流跳过按钮
            countdownSkipView = (IBaseVideoPathSkipView) baseSkipView;
        }

        // With skipping disabled, the text views are hidden and clicks are cleared. They stay that
        // way, because the reveal step in onTick also requires isSkipEnable.
        if (!isSkipEnable) {
            //流广告隐藏文案
            final IBaseVideoPathSkipView baseVideoPathSkipView = countdownSkipView;
            if (baseVideoPathSkipView != null) {
                List<View> view = baseVideoPathSkipView.getSkipView();
                if (view != null) {
                    for (View v : view) {
                        if (v != null) {
                            v.setVisibility(View.GONE);
                        }
                    }
                }
            }
            skipViewLayout.setOnClickListener(null);
        } else {
            // A show time of 0 attaches the click listener now. Any other value hides the text and
            // clears the listener, and onTick restores both once enough time has passed.
            if (skipShowTime == 0) {//不用延迟显示,直接显示可以点击的按钮
                setSkipViewListener(callback, skipViewLayout, containerWeakReference, skipViewWeakReference);
            } else {
                //流广告隐藏文案
                final IBaseVideoPathSkipView baseVideoPathSkipView = countdownSkipView;
                if (baseVideoPathSkipView != null) {
                    List<View> view = baseVideoPathSkipView.getSkipView();
                    if (view != null) {
                        for (View v : view) {
                            if (v != null) {
                                v.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                skipViewLayout.setOnClickListener(null);
            }
        }

        // Stops any earlier timer first, so only one timer writes mSecond and calls back.
        if (mTimer != null) {
            mTimer.stop();
        }
        // Counts down timeOut milliseconds and ticks every 1000 ms.
        mTimer = new CountDownTimerSupport(timeOut, 1000);
        IBaseSkipView finalBaseSkipView = baseSkipView;
        final IBaseVideoPathSkipView baseVideoPathSkipView = countdownSkipView;
        final int finalSkipShowTime = skipShowTime;
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            // lastSecond starts at -1, so the first tick always updates the display.
            // isSkipTextEnableHandle makes the reveal step run at most once per timer.
            int lastSecond = -1;
            boolean isSkipTextEnableHandle = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (param != null) {
                    LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                        return "addSkipView onTick " + millisUntilFinished + ",mTimer:" + (mTimer != null ? mTimer.toString() : "");
                    });
                }
                // For example, a millisUntilFinished of 4300 gives 4.
                mSecond = (int) (millisUntilFinished / 1000);
                // A UI update is posted only when the whole second drops below the last one shown,
                // so two ticks that land in the same second redraw once.
                if (mSecond < lastSecond || lastSecond == -1) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads mSecond when it runs on the UI thread, not when
                            // it was posted. A count of 0 is not drawn, because onFinish draws the
                            // last value.
                            if (mSecond != 0) {
                                finalBaseSkipView.handleCountdown(mSecond);
                            }
                            //显示点击
                            if (skipViewLayout != null) {
                                skipViewLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    lastSecond = mSecond;
                }
                // Compares elapsed whole seconds with the required show time in whole seconds.
                // With timeOut 15000 and skipShowTime 5000, the reveal happens at the first tick
                // where mSecond is 10 or less (15 - 10 >= 5). With a show time of 0 the condition
                // already holds on the first tick, and a fresh click listener replaces the one set
                // earlier.
                if (timeOut / 1000 - mSecond >= finalSkipShowTime / 1000 && baseVideoPathSkipView != null && !isSkipTextEnableHandle) {
                    if (param != null) {
                        LogUtil.iP(param.getPlacementId(), "CountDown", () ->
                                "addSkipView onTick isSkipTextEnable " + isSkipEnable);
                    }
                    //显示文案
                    isSkipTextEnableHandle = true;
                    if (isSkipEnable) {
                        List<View> view = baseVideoPathSkipView.getSkipView();
                        if (view != null) {
                            for (View v : view) {
                                if (v != null) {
                                    v.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        setSkipViewListener(callback, skipViewLayout, containerWeakReference, skipViewWeakReference);
                    }
                }
            }

            @Override
            public void onFinish() {
                // At the end the display shows 1, not 0. The skip view and the container are then
                // made non-clickable before the callback is told the countdown has finished.
                finalBaseSkipView.handleCountdown(1);
                if (skipViewLayout != null) {
                    skipViewLayout.setClickable(false);
                }
                if (container != null) {
                    container.setClickable(false);
                }
                LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                    return "addSkipView onFinish";
                });
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
            return "addSkipView start " + timeOut;
        });
        mTimer.start();
    }

    /**
     * Wraps the click in OnLimitClickHelper. With no callback, a click only stops the timer.
     * Otherwise onSkipDialog is asked first. If it returns true, a dialog has taken over, the
     * timer is paused, and the result object later resumes or stops the timer. If it returns
     * false, the timer is stopped, onSkipViewClick is called, and the skip view is removed from
     * the container.
     */
    final void setSkipViewListener(SkipViewCallback skipViewCallback, View skipViewLayout,
                                   WeakReference<ViewGroup> containerWeakReference, WeakReference<View> skipViewWeakReference) {
        skipViewLayout.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipViewCallback == null) {
                    if (mTimer != null) {
                        mTimer.stop();
                    }
                    return;
                }
                // A new result object is made for each click. Its cancel and confirm act on
                // whatever timer mTimer holds when they are called, and then forward to the
                // matching callback.
                boolean skipDialog = skipViewCallback.onSkipDialog(new IRewardSkipResult() {
                    @Override
                    public void cancel() {
                        // 恢复
                        if (mTimer != null) {
                            mTimer.resume();
                        }

                        if (skipViewCallback != null) {
                            skipViewCallback.onSkipCancel();
                        }
                    }

                    @Override
                    public void confirm() {
                        // 停止计时
                        if (mTimer != null) {
                            mTimer.stop();
                        }

                        if (skipViewCallback != null) {
                            skipViewCallback.onSkipConfirm();
                        }
                    }
                });
                // The timer is paused rather than stopped, so cancel can resume it from the same
                // remaining time.
                if (skipDialog) {
                    // 暂停
                    if (mTimer != null) {
                        mTimer.pause();
                    }
                    return;
                }

                // 停止计时
                if (mTimer != null) {
                    mTimer.stop();
                }
                skipViewCallback.onSkipViewClick();
                // The view is removed only if both weak references still hold. Any exception
                // during removal is printed and swallowed.
                if (containerWeakReference != null && containerWeakReference.get() != null && skipViewWeakReference != null && skipViewWeakReference.get() != null) {
                    try {
                        containerWeakReference.get().removeView(skipViewWeakReference.get());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * 用于插屏
     */
    public void addSkipViewForInterstitial(final ViewGroup container, final AdParam.Base param, int timeOut, BaseHelper mAdHelper,
                                           IAdListener.InterstitialListener listener, Runnable closeViewRunnable) {
        // Interstitial: there is no confirm dialog. Both a click and the natural finish send the
        // close through runWhenCloseNotInvokedCallback, then run closeViewRunnable on the UI
        // thread after 100 ms. The finish path passes false as the extra close argument.
        addSkipView(container, param, timeOut, true, new SkipViewCallback() {
            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                return false;
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

            @Override
            public void onSkipViewClick() {
                if (listener != null && mAdHelper != null) {
                    mAdHelper.runWhenCloseNotInvokedCallback(() -> {
                        mAdHelper.callbackInterstitialClose(param, listener);
                    });
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (closeViewRunnable != null) {
                            closeViewRunnable.run();
                        }
                    }
                }, 100);
            }

            @Override
            public void onFinish() {
                if (listener != null && mAdHelper != null) {
                    mAdHelper.runWhenCloseNotInvokedCallback(() -> {
                        mAdHelper.callbackInterstitialClose(param, listener, false);
                    });
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (closeViewRunnable != null) {
                            closeViewRunnable.run();
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * 用于激励视频
     */
    public void addSkipViewForRewardVideo(final ViewGroup container, final AdParam.Base param, final int timeOut, BaseHelper mAdHelper, IAdListener.RewardVideoListener listener,
                                          IRewardSkip iRewardSkip, Runnable closeViewRunnable, Runnable endcardRunnable) {
        // Reward video: when an IRewardSkip is given, a click pauses the helper's playback and
        // delivery and shows its confirm dialog. Returning true makes the click handler pause the
        // timer as well.
        addSkipView(container, param, timeOut, true, new SkipViewCallback() {
            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                // 如果弹窗为null就返回false
                if (iRewardSkip == null) {
                    return false;
                }
                if (mAdHelper != null) {
                    mAdHelper.pause();
                    mAdHelper.pauseNoDelivery();
                }
                iRewardSkip.showConfirm(result);
                return true;
            }

            @Override
            public void onSkipConfirm() {
                // A confirmed skip follows the same path as a direct skip click. The timer has
                // already been stopped by confirm.
                onSkipViewClick();
            }

            @Override
            public void onSkipCancel() {
                // The helper resumes here, while cancel resumes the timer itself.
                if (mAdHelper != null) {
                    mAdHelper.resume();
                    mAdHelper.resumeNoDelivery();
                }
            }

            @Override
            public void onSkipViewClick() {
                // The skip callback is sent directly, and the close callback goes through
                // runWhenCloseNotInvokedCallback. Unlike the other formats, closeViewRunnable runs
                // at once instead of after a delay.
                if (listener != null && mAdHelper != null) {
                    mAdHelper.callbackRewardVideoSkip(param, listener);
                    mAdHelper.runWhenCloseNotInvokedCallback(() -> {
                        mAdHelper.callbackRewardVideoClose(param, listener);
                    });
                }
                if (closeViewRunnable != null) {
                    closeViewRunnable.run();
                }
            }

            @Override
            public void onFinish() {
                // When the countdown finishes: verify and then complete are reported, the stored
                // skip view is detached from its parent, and endcardRunnable runs on the UI thread
                // 100 ms later.
                if (listener != null && mAdHelper != null) {
                    mAdHelper.callbackRewardVideoVerify(param, listener);
                }
                if (listener != null && mAdHelper != null) {
                    mAdHelper.callbackRewardVideoComplete(param, listener);
                }
                // This is the layout addSkipView stored on the param. Removal failures are printed
                // and ignored.
                if (param.getSkipView() != null && param.getSkipView().getParent() != null) {
                    try {
                        ((ViewGroup) param.getSkipView().getParent()).removeView(param.getSkipView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (endcardRunnable != null) {
                            endcardRunnable.run();
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Splash: the timeout comes from the splash param. A click reports skip and then close
     * directly. Finish reports time-over and close together, inside
     * runWhenCloseNotInvokedCallback.
     */
    public void addSkipViewForSplash(final ViewGroup container, final AdParam.Splash param, BaseHelper mAdHelper, IAdListener.SplashListener listener) {
        addSkipView(container, param, param.getTimeOut(), false, new SkipViewCallback() {
            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                return false;
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

            @Override
            public void onSkipViewClick() {
                if (listener != null && mAdHelper != null) {
                    mAdHelper.callbackSplashSkip(param, listener);
                    mAdHelper.callbackSplashClose(param, listener);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null && mAdHelper != null) {
                    mAdHelper.runWhenCloseNotInvokedCallback(() -> {
                        mAdHelper.callbackSplashTimeOver(param, listener);
                        mAdHelper.callbackSplashClose(param, listener);
                    });
                }
            }
        });
    }

    /**
     * 用于视频贴片
     */
    public void addSkipViewForVideoPatch(final ViewGroup container, final AdParam.Base param, final int timeOut, BaseHelper mAdHelper,
                                         IAdListener.VideoPatchListener listener, boolean isSkipEnable, int skipShowTime) {
        // Video patch is the only format that passes isSkipEnable and skipShowTime through, so its
        // skip control can start hidden and appear later.
        if (param != null) {
            LogUtil.iP(param.getPlacementId(), "CountDown", () -> {
                return "addSkipViewForVideoPatch isSkipEnable:"+isSkipEnable+",skipShowTime:"+skipShowTime;
            });
        }
        addSkipView(container, param, timeOut, true, new SkipViewCallback() {
            @Override
            public boolean onSkipDialog(IRewardSkipResult result) {
                return false;
            }

            @Override
            public void onSkipConfirm() {

            }

            @Override
            public void onSkipCancel() {

            }

            @Override
            public void onSkipViewClick() {
                if (listener != null && mAdHelper != null) {
                    mAdHelper.callbackVideoPatchSkip(param, listener);
                    mAdHelper.runWhenCloseNotInvokedCallback(() -> {
                        mAdHelper.callbackVideoPatchClose(param, listener);
                    });
                }
                // After 100 ms the whole container is emptied on the UI thread. This removes the
                // ad content along with the skip view.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            try {
                                container.removeAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }

            @Override
            public void onFinish() {
                // Finish reports only close, through runWhenCloseNotInvokedCallback, then clears
                // the container the same way a click does.
                if (listener != null && mAdHelper != null) {
                    mAdHelper.runWhenCloseNotInvokedCallback(() -> {
                        mAdHelper.callbackVideoPatchClose(param, listener);
                    });
                }
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            try {
                                container.removeAllViews();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }
        }, isSkipEnable, skipShowTime);
    }

    /**
     * Stops and drops the timer. After this, pause and resume do nothing until addSkipView creates
     * a new timer.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    public void pause() {
        LogUtil.i("SDK", () -> {
            return "CountDownManager pause";
        });
        // Pauses only a started timer that still has seconds left. The check on mSecond also
        // covers the time before the first tick, when mSecond is still 0.
        if (mTimer != null && mTimer.isStart() && mSecond != 0) {
            mTimer.pause();
        }
    }

    public void resume() {
        LogUtil.i("SDK", () -> {
            return "CountDownManager resume";
        });
        // Resumes only a timer that reports itself paused, and only while seconds remain.
        if (mSecond != 0) {
            if (mTimer != null && mTimer.isPause()) {
                mTimer.resume();
            }
        }
    }

    /**
     * Contract between addSkipView and each ad format. onSkipDialog returns true when it shows a
     * dialog and will answer through the result. onSkipConfirm and onSkipCancel follow that
     * dialog. onSkipViewClick handles a direct skip, and onFinish runs when the countdown ends.
     */
    interface SkipViewCallback {

        boolean onSkipDialog(IRewardSkipResult result);

        void onSkipConfirm();

        void onSkipCancel();

        void onSkipViewClick();

        void onFinish();
    }
}
