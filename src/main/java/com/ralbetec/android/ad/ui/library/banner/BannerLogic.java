/*
 * Runs one banner slot. It sizes a main banner and an optional side banner (B3) from two placement
 * configs, requests the main banner, and asks for the side banner once the main one has shown.
 * Results come back through two listener classes. They write this object's flags (showBanner3,
 * adShowSuccess, the destroy flags, the fail count) and call its show and failure methods. A
 * single CountDownTimer, typed by currentCountDownType, schedules each next cycle: a refresh after
 * a show, back-off after a failure, or a fixed wait after a render error or with no network. Each
 * finished countdown tears the view down and calls startRequestA again. init must run first,
 * pauseRequest and continueRequest suspend and resume the countdown, and destroy drops the
 * references.
 */
package com.ralbetec.android.ad.ui.library.banner;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.banner.request.BannerARequest;
import com.ralbetec.android.ad.ui.library.banner.request.BannerB3Request;
import com.ralbetec.android.ad.ui.library.interfaces.IAdAnimationEnd;
import com.ralbetec.android.ad.ui.library.interfaces.IBannerCloseCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * One instance serves one container; calling init again rebuilds the requests and config but
 * leaves the fail count and any running countdown as they are.
 */
public class BannerLogic {
    /**
     * 倒计时类型
     * 失败 1
     * 普通展示 2
     * 渲染失败 3
     * 无网 4
     */
    public static final int FAIL = 1;

    /**
     * Countdown after a successful main-banner show; its length is the config refresh time, which
     * the main onShow callback may update from the ad unit before starting it.
     */
    public static final int SHOW = 2;

    /**
     * Used when a failure reports a render error; it waits a fixed 15 s and does not add to the
     * fail counter.
     */
    public static final int RENDER_SHOW = 3;

    /**
     * Set when requestBannerA finds no connection; it waits 30 s and then its onFinish retries
     * through startRequestA.
     */
    public static final int NO_NET = 4;

    /**
     * After this many failures with no main onShow in between, handleFail closes the slot instead
     * of scheduling another retry.
     */
    private static final int MAX_FAIL_TIMES = 10;
    /**
     * -1 means no countdown is pending; startCountDown refuses to restart the type already stored
     * here, and releaseTimeHelper resets it to -1.
     */
    public int currentCountDownType = -1;

    /**
     * A soft reference lets the Activity be collected under memory pressure, so each use checks
     * get() for null.
     */
    private SoftReference<Activity> weakActivity;
    /**
     * Built at the end of init from the two placement configs; supplies the show delay and the
     * refresh time used by the SHOW countdown.
     */
    private BannerConfig bannerConfig;

    /**
     * Host container; each main-banner show clears it and inserts the current BannerView.
     */
    private ViewGroup viewGroup;

    /**
     * Null when the main placement has no config or an empty ad source; startRequestA then does
     * nothing and no countdown is ever started.
     */
    private BannerARequest bannerARequest;
    /**
     * Null when not in landscape, when the side placement is missing or empty, or when both
     * banners do not fit; requestBannerB3 then requests nothing.
     */
    private BannerB3Request bannerB3Request;

    /**
     * Replaced on every startRequestA; posted runnables read this field when they run, so they act
     * on whichever view is current at that moment.
     */
    private BannerView bannerViewLogic;
    /**
     * Supplies the place type, the post and postDelayed scheduling, and the onDestroy used after
     * too many failures.
     */
    private IBannerHelper iBannerHelper;

    /**
     * Shown after a successful show and hidden on every close or failure, each time with the
     * current ad place id.
     */
    private IVipShowEntrance vipShowEntrance;

    /**
     * Back-off for the next FAIL countdown; handleFail rewrites it from failTimesArray before each
     * FAIL countdown.
     */
    private long FAIL_WAIT_TIME = 30 * 1000;
    /**
     * Side-banner width computed in init as ratio times 50, or 70 on a pad; zero when the side
     * banner was dropped after the 32:5 recalculation. The main onClose callback restores the side
     * container to this width.
     */
    private int banner3Width = 0;
    /**
     * Counts failures in a row; reset by the main onShow callback and when it reaches
     * MAX_FAIL_TIMES.
     */
    private int mCurrentFailCount = 0;

    /**
     * 失败次数对应的等待时间
     */
    private final int failTimesArray[] = {1000 * 15, 1000 * 30, 1000 * 60, 1000 * 90, 1000 * 120};
    /**
     * True from the main banner's onShow until the next load or failure; the animation-end
     * callback requires it before showing the VIP entrance.
     */
    private boolean adShowSuccess;
    /**
     * Layout kind set in showBanner: 1 standard, 2 native (hybrid type 1), 4 own ads, 5 and 6 for
     * two specific standard provider types; requestBannerB3 resizes the side banner only for 5 and
     * 6.
     */
    private int bannerShowType = 1;
    //是否需要销毁A资源
    private boolean isNeedDestroyAd;
    //是否需要销毁B3资源
    private boolean isNeedDestroyAdB3;
    //是否展示b3
    private boolean showBanner3;
    //是否点击关闭按钮关闭banner
    private boolean clickCloseFromCloseView;

    /**
     * While true, a newly created countdown is not started; continueRequest starts it from the
     * remaining time.
     */
    private boolean isPause = false;

    /**
     * -1 until init; used as the log tag suffix and as the fallback in getCurrentAdPlace.
     */
    private int recordCurrentAdPlaceType = -1;


    /**
     * Created once per instance and passed to every request; each listener holds this object only
     * through a weak reference.
     */
    private MyRequestABannerListener requestABannerListener = new MyRequestABannerListener(this);
    private MyRequestB3BannerListener requestB3BannerListener = new MyRequestB3BannerListener(this);


    /**
     * Does nothing when activity is null. Otherwise it computes each banner's width, drops or
     * shrinks banners that do not fit the container, builds the config and starts the first
     * request.
     */
    public void init(Activity activity, ViewGroup bannerContainer, int bannerSize, final IBannerHelper iBannerHelper, IVipShowEntrance vipShowEntranceCall) {
        if (activity == null) {
            return;
        }
        // A positive bannerSize is taken as pixels and converted to dp; zero or negative falls
        // back to 588 on a pad and 420 otherwise.
        bannerSize = bannerSize > 0 ? DensityUtils.px2dp(bannerSize) : (PhoneUtil.isPad(BBModuleManager.getContext())) ? 588 : 420;
        this.iBannerHelper = iBannerHelper;
        this.viewGroup = bannerContainer;
        vipShowEntrance = vipShowEntranceCall;
        weakActivity = new SoftReference<>(activity);
        // The helper's place type selects a pair of main and side placement ids. An unrecognised
        // value keeps the first pair (17 and 32), but it is still recorded for logging and as the
        // place fallback.
        int recordAdPlaceType = iBannerHelper.getAdPlaceType();
        this.recordCurrentAdPlaceType = recordAdPlaceType;
        int bannerAdPlaceType = 17;
        int banner3AdPlaceType = 32;
        if (recordAdPlaceType == 17) {
            bannerAdPlaceType = 17;
            banner3AdPlaceType = 32;
        } else if (recordAdPlaceType == 48) {
            bannerAdPlaceType = 48;
            banner3AdPlaceType = 50;
        } else if (recordAdPlaceType == 41) {
            bannerAdPlaceType = 41;
            banner3AdPlaceType = 46;
        } else if (recordAdPlaceType == 42) {
            bannerAdPlaceType = 42;
            banner3AdPlaceType = 43;
        }


        BPlacementConfig b3 = null;
        BPlacementConfig b = BbAdShowManager.getInstance().getCurrentPlacementConfig(bannerAdPlaceType);//获取banner占位信息
        // The side banner is considered only in landscape; in portrait b3 stays null and no B3
        // request is built.
        if (ScreenUtils.isLandscape()) {
            b3 = BbAdShowManager.getInstance().getCurrentPlacementConfig(banner3AdPlaceType);//获取banner3占位信息
        }
        showLog("banner容器最大宽度 ：" + bannerSize);
        int bt = 0;
        if (b != null && !b.isEmptyAdSource) {
            int bw = b.bannerWidthScale;
            int bh = b.bannerHeightScale;
            showLog("banner比例 ：" + bw + "——" + bh);
            // Width-to-height ratio of the main banner, clamped to 6..10. A negative ratio, the
            // NaN from 0/0 and the infinity from a zero height all fall back to 6.4.
            float h6Point4 = bw * 1.0f / bh;
            if (Float.isNaN(h6Point4) || h6Point4 < 6 || h6Point4 > 10) {
                h6Point4 = 6.4f;
            }
            // Width is the ratio times the banner height, 70 on a pad and 50 otherwise; a 640 by
            // 100 config on a phone gives 6.4 * 50 = 320.
            if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                h6Point4 = h6Point4 * 70;
            } else {
                h6Point4 = h6Point4 * 50;
            }
            bt = (int) h6Point4;
            bannerARequest = new BannerARequest(activity, bannerAdPlaceType, bt);
        }


        if (b3 != null && !b3.isEmptyAdSource) {
            int b3w1 = b3.bannerWidthScale;
            int b3h2 = b3.bannerHeightScale;
            showLog("b3比例 ：" + b3w1 + "——" + b3h2);
            float h2 = 2.0f;
            // When both scale values are zero the default ratio 2 is kept. Otherwise the ratio is
            // clamped to 1.2..2, and an infinite ratio from a zero height also falls back to 2.
            if ((b3w1 != 0 || b3h2 != 0)) {
                h2 = b3w1 * 1.0f / b3h2;
                if (h2 < 1.2 || h2 > 2) {
                    h2 = 2.0f;
                }
            }
            // On a phone the default ratio gives 2 * 50 = 100.
            if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                h2 = h2 * 70;
            } else {
                h2 = h2 * 50;
            }
            banner3Width = (int) h2;
            showLog("b3大小 ：" + banner3Width);
            bannerB3Request = new BannerB3Request(activity, banner3AdPlaceType, banner3Width);
        }

        // Fit check in the same units as bannerSize: with phone defaults, 320 + 100 = 420 just
        // fits the default 420 container.
        int bandb3 = banner3Width + bt;
        showLog("b +b3 大小 ：" + bandb3);
        if (bandb3 > bannerSize) {
            showLog("b+b3超出了容器最大宽度");
            // If the main banner fits alone, the side banner is dropped; a ratio of 8 gives 400,
            // plus 100 exceeds 420, so only the main banner remains.
            if (bt <= bannerSize) {
                showLog("超出了容器最大宽度，banner宽度小等于容器最大宽度，只展示banner，不展示b3");
                b3 = null;
                bannerB3Request = null;
            } else {
                showLog("b超出了容器最大宽度,强制使用32：5重新计算大小");
                // Here the main banner alone is too wide (a ratio of 10 gives 500 on a phone), so
                // it is rebuilt at 32:5, which is 320 on a phone or 448 on a pad.
                float height = 32 / 5.0f;
                if (b != null && !b.isEmptyAdSource) {
                    if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                        height = height * 70;
                    } else {
                        height = height * 50;
                    }
                    bt = (int) height;
                    showLog("重新计算大小 ：" + bt);
                    bannerARequest = new BannerARequest(activity, bannerAdPlaceType, bt);
                }
                bandb3 = bt + banner3Width;
                showLog("重新计算大小 b +b3：" + bandb3);
                // If the rebuilt width plus the side banner still overflows, the side banner is
                // dropped and banner3Width cleared; the rebuilt main request is kept even if it
                // alone exceeds the container.
                if (bandb3 > bannerSize) {
                    showLog("32：5重新计算后超出容器最大宽度，只展示banner，不展示b3");
                    banner3Width = 0;
                    b3 = null;
                    bannerB3Request = null;
                }

            }


        }
        // b3 is null here whenever the side banner was dropped above.
        bannerConfig = new BannerConfig(b, b3);
        startRequestA();
    }

    /**
     * Starts every cycle, both from init and from each finished countdown. It clears the
     * user-close flag, builds a fresh BannerView and requests the main banner; without a main
     * request it returns before either step.
     */
    private void startRequestA() {
        clickCloseFromCloseView = false;
        if (bannerARequest == null) {
            return;
        }
        generateBannerView(iBannerHelper, vipShowEntrance);
        requestBannerA();
    }


    /**
     * 生成Banner视图
     */
    private void generateBannerView(final IBannerHelper helper, final IVipShowEntrance vipShowEntranceCall) {
        // The view is built before the request, so the load callbacks find a layout to fill.
        showLog("生成BannerView");
        // The close callback marks that the user closed the banner, so the SHOW countdown's
        // onFinish does not close the ad a second time.
        bannerViewLogic = new BannerView(bannerConfig, helper, vipShowEntranceCall, new IBannerCloseCallback() {
            @Override
            public void onClose() {
                clickCloseFromCloseView = true;
                closeAdAndCallHideVipEntrance();
            }
        });
        try {
            synchronized (bannerViewLogic) {
                if (bannerViewLogic != null) {
                    bannerViewLogic.initView(0);
                    bannerViewLogic.showMainBannerEndAction(new IAdAnimationEnd() {
                        @Override
                        public void onAdAnimationEnd(boolean adSuccessShow) {

                            //主banner动画结束后
                            if (adSuccessShow) {
                                // After a successful animation the close button goes on the side
                                // banner if one was loaded, otherwise on the main banner.
                                if (showBanner3) {
                                    if (bannerViewLogic != null) {
                                        bannerViewLogic.showCloseViewByB3();
                                    }
                                } else {
                                    if (bannerViewLogic != null) {
                                        bannerViewLogic.showCloseViewByBanner();
                                    }
                                }
                            }


                            // The VIP entrance is shown only if the main ad reported onShow and
                            // its layout is still visible when the animation ends. The call is
                            // posted through the helper and reads the container height when it
                            // runs.
                            if (vipShowEntranceCall != null && helper != null
                                    && null != bannerARequest && bannerViewLogic != null
                                    && bannerViewLogic.getAdLayout() != null && adShowSuccess
                                    && bannerViewLogic.getAdLayout().getVisibility() == View.VISIBLE) {
                                if (helper != null) {
                                    helper.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showLog("banner动画结束后，调用showVipEntrance");
                                            vipShowEntranceCall.showVipEntrance(getCurrentAdPlace(), bannerViewLogic != null ? bannerViewLogic.getContainerHeight() : 0);
                                        }

                                    });
                                }

                            }
                        }
                    });
                }

            }

        } catch (Exception e) {
            // An exception while wiring the view is printed and swallowed; startRequestA still
            // goes on to requestBannerA.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前请求广告位
     *
     * @return
     */
    private int getCurrentAdPlace() {
        // Prefers the main request's placement id and falls back to the place type recorded in
        // init, also when reading the id throws.
        int adPlace = recordCurrentAdPlaceType;
        try {
            if (bannerARequest != null) {
                adPlace = bannerARequest.getPlacementId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adPlace;
    }


    /**
     * 请求B3
     */
    private void requestBannerB3(AdProviderType adProviderType, boolean needResize) {
        // Called only from the main onShow callback, so a side request follows a shown main
        // banner; it needs a view with a B3 layout.
        if (bannerViewLogic == null || bannerViewLogic.getB3Layout() == null) {
            showLog("加载b3的广告失败");
            return;
        }
        if (bannerB3Request != null) {
            showLog("发起banner3请求");
            int bannerWidth;
            int bannerHeight;
            // For layout types 5 and 6 the side container width is scaled by a fixed width over
            // the pixel banner height. For any other type bannerWidth is 0 and no resize happens.
            if (needResize) {
                if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                    if (bannerShowType == 5) {
                        bannerWidth = 216;
                    } else if (bannerShowType == 6) {
                        bannerWidth = 205;
                    } else {
                        bannerWidth = 0;
                    }
                    bannerHeight = DensityUtils.dp2px(70);
                } else {
                    if (bannerShowType == 5) {
                        bannerWidth = 180;
                    } else if (bannerShowType == 6) {
                        bannerWidth = 171;
                    } else {
                        bannerWidth = 0;
                    }
                    bannerHeight = DensityUtils.dp2px(50);
                }
                if (bannerWidth > 0) {
                    // Example: if dp2px(50) returns 150 on a phone, type 5 gives 180 / 150 = 1.2,
                    // and a container width of 100 becomes 120.
                    float zs = (float) bannerWidth / bannerHeight;
                    int b3CW = (int) (zs * bannerB3Request.getContainerWidth());
                    if (b3CW > 0) {
                        bannerB3Request.updateContainerResize(b3CW);
                    }
                }
            }

            // isNeedDestroyAdB3 carries what the previous side-banner load decided.
            bannerB3Request.request(requestB3BannerListener, isNeedDestroyAdB3);
        }


    }


    /**
     * 请求A
     */
    private void requestBannerA() {
        // With no connection a 30 s NO_NET countdown is set instead; its onFinish calls
        // startRequestA, which retries.
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            startCountDown(NO_NET);
            return;
        }
        // The request is skipped when the manager has no config for the current placement, and in
        // that case no countdown is started either.
        if (bannerARequest != null && BbAdShowManager.getInstance().getCurrentPlacementConfig(getCurrentAdPlace()) != null) {
            if (iBannerHelper != null) {
                // Sent 100 ms later. showBanner3 is cleared at run time, so a side-banner flag
                // left from the previous cycle does not carry over.
                iBannerHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLog("发起主banner请求");
                        if (bannerARequest != null) {
                            showBanner3 = false;
                            // isNeedDestroyAd is the value the previous main load set.
                            bannerARequest.request(requestABannerListener, isNeedDestroyAd);
                        }

                    }
                }, 100);
            }
        }
    }

    /**
     * Closes only the main request and, through the helper, hides the VIP entrance; the side
     * request and the view are left to the caller.
     */
    private void closeAdAndCallHideVipEntrance() {
        if (bannerARequest != null) {
            bannerARequest.close();
        }
        if (iBannerHelper != null) {
            iBannerHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (vipShowEntrance != null) {
                        vipShowEntrance.hideVipEntrance(getCurrentAdPlace());
                    }

                }
            });
        }
    }

    /**
     * Public stop: closes the ad, hides the VIP entrance, cancels any countdown and closes the
     * view, so no refresh is scheduled by the released timer.
     */
    public void close() {
        closeAdAndCallHideVipEntrance();
        releaseTimeHelper();
        if (bannerViewLogic != null) {
            bannerViewLogic.closeAdView();
        }
    }


    /**
     * 广告失败
     *
     * @param adError
     */
    private void removeBannerViewForFail(AdError adError) {
        // Common failure path, used for a main-banner error and, with a null error, for ad info
        // that was gone by show time. It hides the view, closes the side request and hides the VIP
        // entrance.
        showLog("主banner加载失败了,移除一整套的视图");
        adShowSuccess = false;
        if (adError != null) {
            showLog("失败原因: " + adError.getCode() + "____" + adError.getDesc());
        } else {
            showLog("失败原因: adError == null");
        }
        showBanner3 = false;
        if (bannerViewLogic != null) {
            bannerViewLogic.closeAdView();
        }
        if (bannerB3Request != null) {
            bannerB3Request.close();
        }
        if (iBannerHelper != null) {
            iBannerHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (vipShowEntrance != null) {
                        vipShowEntrance.hideVipEntrance(getCurrentAdPlace());
                    }

                }
            });
        }

        // A render error replaces any running countdown with a fixed 15 s wait and skips the fail
        // counter; any other error, including null, goes through handleFail.
        if (adError != null && adError.isRenderError()) {
            releaseTimeHelper();
            startCountDown(RENDER_SHOW);
            return;
        }
        //失败重试逻辑
        handleFail();

    }

    private void handleFail() {
        // While a FAIL countdown runs, further failures are ignored and not counted.
        if (currentCountDownType == BannerLogic.FAIL) {
            showLog("当前正在倒计时FAIL类型的倒计时，不做重复执行异常倒计时");
            return;
        }
        // The wait is read at the new count: first failure 30 s, second 60 s, third 90 s, fourth
        // and later 120 s; the 15 s at index 0 is only stored on reset.
        mCurrentFailCount++;
        if (iBannerHelper != null) {
            showLog(recordCurrentAdPlaceType + "第" + mCurrentFailCount + "次失败");
        }
        // On the tenth counted failure, the helper's onDestroy runs if the Activity is still
        // alive, and otherwise only the view is closed. The count then resets and this path starts
        // no countdown.
        if (mCurrentFailCount == MAX_FAIL_TIMES) {
            if (weakActivity != null && weakActivity.get() != null && iBannerHelper != null) {
                showLog("失败多次，关闭视图 :" + recordCurrentAdPlaceType);
                iBannerHelper.onDestroy(weakActivity.get());
            } else {
                if (bannerViewLogic != null) {
                    bannerViewLogic.closeAdView();
                }
            }
            mCurrentFailCount = 0;
            FAIL_WAIT_TIME = failTimesArray[0];
            return;
        }
        if (mCurrentFailCount >= failTimesArray.length) {
            FAIL_WAIT_TIME = failTimesArray[failTimesArray.length - 1];
        } else {
            FAIL_WAIT_TIME = failTimesArray[mCurrentFailCount];
        }
        // Clears the previous countdown's type and remaining time before the FAIL countdown
        // starts.
        releaseTimeHelper();
        startCountDown(FAIL);
    }

    /**
     * 展示b3
     */
    private synchronized void showBannerB3() {
        // Called from the side onLoad callback. It shows the side banner only when the main banner
        // is already on screen and showBanner3 is set; with the flag cleared it puts the close
        // button on the main banner instead.
        if (bannerViewLogic == null || bannerViewLogic.getB3Layout() == null) {
            showLog("加载b3的广告失败");
            return;
        }
        if (!bannerViewLogic.isAlreadyShowMainBanner()) {
            showLog("主banner未显示,加载的b3的广告不做展示");
            return;
        }
        // showBanner3 may have been cleared meanwhile by a new main request or by a side close or
        // failure.
        if (!showBanner3) {
            if (bannerViewLogic != null) {
                bannerViewLogic.showCloseViewByBanner();
            }
            return;
        }

        if (weakActivity == null || weakActivity.get() == null) {
            showLog("b3的广告位，上下文为空");
            return;
        }
        if (bannerB3Request == null || bannerB3Request.getAvailableBAdInfo() == null) {
            showLog("b3的广告位，请求信息不存在");
            return;
        }
        if (bannerViewLogic == null || bannerViewLogic.getB3Layout() == null) {
            return;
        }
        //主banner显示后，展示b3
        if (iBannerHelper != null) {
            // The view is checked again when the runnable runs, because a new cycle may have
            // replaced or closed it in between.
            iBannerHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (bannerViewLogic != null) {
                        bannerViewLogic.removeViewFromB3Layout();
                        if (bannerViewLogic.isAlreadyShowMainBanner()) {
                            bannerViewLogic.getB3Layout().setVisibility(View.VISIBLE);
                            if (bannerB3Request != null) {
                                showLog("banner3 开始要展示");
                                bannerB3Request.setBannerType(bannerShowType);
                                bannerB3Request.show(bannerViewLogic.getB3Layout(), true);
                            }

                        }
                    }

                }
            });
        }
    }


    /**
     * 展示Banner
     */
    private void showBanner(final boolean showMultiAd) {
        try {
            // The stack string is built on every call, but showLog prints it only when logging is
            // enabled.
            showLog(Log.getStackTraceString(new Throwable("展示banner")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerViewLogic == null) {
            showLog("method :showBanner, bannerViewLogic == null");
            return;
        }
        if (bannerARequest == null) {
            showLog("method :showBanner, bannerARequest == null");
            return;
        }
        if (weakActivity == null) {
            showLog("method :showBanner, weakActivity == null");
            return;
        }
        Activity activity = weakActivity.get();
        // Does nothing when the Activity is gone, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            showLog("method :showBanner, activity被回收");
            return;
        }
        // 插入Banner视图
        if (iBannerHelper != null) {
            // Runs after the config's show delay. The container is emptied before the current
            // BannerView is added, so it holds one banner view.
            iBannerHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bannerViewLogic != null && viewGroup != null) {
                        viewGroup.removeAllViews();
                        viewGroup.destroyDrawingCache();
                        viewGroup.addView(bannerViewLogic.getView());
                    }
                    if (bannerARequest != null) {
                        showLog("method :showBanner,  showMultiAd :" + showMultiAd);
                        BAdInfo availableBAdInfo = bannerARequest.getAvailableBAdInfo();
                        if (availableBAdInfo != null) {
                            AdPlacement.AdUnit adUnit = availableBAdInfo.getAdUnit();
                            if (adUnit != null) {
                                // Own ads, native units and the two special-size provider types
                                // each get their own layout type; see bannerShowType.
                                if (adUnit.getAdProviderType().getIndex() == AdProviderType.OWN.getIndex()) {
                                    showLog("当前展示直客");
                                    bannerShowType = 4;
                                    showBannerOwn();
                                } else {
                                    if (adUnit.getHybridType() == 1) {
                                        showLog("当前展示原生");
                                        bannerShowType = 2;
                                        showBannerA();
                                    } else {
                                        showLog("当前展示标准");
                                        if (adUnit.getAdProviderType() == AdProviderType.XIAOMI) {
                                            bannerShowType = 5;
                                            showBannerAForSpecialSizeOrigin();
                                        } else if (adUnit.getAdProviderType() == AdProviderType.OPPO) {
                                            bannerShowType = 6;
                                            showBannerAForSpecialSizeOrigin();
                                        } else {
                                            bannerShowType = 1;
                                            showBannerA();
                                        }
                                    }
                                }
                                if (bannerViewLogic != null) {
                                    // showMultiAd comes from the main onLoad callback: false for
                                    // own ads and for units missing data, true otherwise.
                                    bannerViewLogic.startBannerAnimation(showMultiAd, bannerARequest.getContainerWidth(), true);
                                }
                            }

                            return;
                        }
                        // Reached when no available ad info exists at run time. It is handled as a
                        // failure with a null error, so it counts toward the back-off.
                        showLog("banner数据失效");
                        removeBannerViewForFail(null);

                    } else {
                        showLog("method :showBanner, bannerARequest is null");
                    }
                }
            }, bannerConfig.getBannerShowDelayTime());

        } else {
            showLog("method :showBanner, iBannerHelper is null");
        }
    }

    /**
     * Same as showBannerA, except that the container size is changed for the special layout type
     * before the ad is attached.
     */
    private void showBannerAForSpecialSizeOrigin() {
        if (bannerViewLogic != null && bannerViewLogic.getAdLayout() != null) {
            if (bannerViewLogic != null) {
                bannerViewLogic.updateBannerShowType(bannerShowType);
                bannerViewLogic.changeAdContainsSize();
                bannerViewLogic.getAdLayout().setVisibility(View.VISIBLE);
            }
            if (bannerARequest != null) {
                bannerARequest.show(bannerViewLogic.getAdLayout(), false);
            }
        }
    }

    private void showBannerA() {
        if (bannerViewLogic != null && bannerViewLogic.getAdLayout() != null) {
            showLog("展示主banner");
            if (bannerViewLogic != null) {
                bannerViewLogic.updateBannerShowType(bannerShowType);
                bannerViewLogic.getAdLayout().setVisibility(View.VISIBLE);
            }
            if (bannerARequest != null) {
                bannerARequest.show(bannerViewLogic.getAdLayout(), false);
            }
        }
    }

    /**
     * Own ads are attached with showOwn instead of show.
     */
    private void showBannerOwn() {
        if (bannerViewLogic != null && bannerViewLogic.getAdLayout() != null) {
            showLog("展示own banner");
            if (bannerViewLogic != null) {
                bannerViewLogic.updateBannerShowType(bannerShowType);
                bannerViewLogic.getAdLayout().setVisibility(View.VISIBLE);
            }
            if (bannerARequest != null) {
                bannerARequest.showOwn(bannerViewLogic.getAdLayout());
            }
        }
    }

    /**
     * Returns the timer state to idle: no type, no remaining time, and the timer cancelled and
     * dropped.
     */
    private synchronized void releaseTimeHelper() {
        currentCountDownType = -1;
        surplusFirstDelayTime = 0;
        stopCountDownTimer();
    }

    /**
     * At most one timer exists, because startCountDownTimer cancels the previous one before
     * creating another.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Remaining milliseconds of the current countdown, lowered by 1000 on each tick;
     * continueRequest restarts from this value.
     */
    private long surplusFirstDelayTime;

    /**
     * 倒计时
     *
     * @param timeType
     */
    private void startCountDown(int timeType) {
        // A request for the type already running is ignored, so repeated SHOW or NO_NET triggers
        // do not extend the wait.
        if (currentCountDownType == timeType) {
            showLog("当前正在倒计时相同类型:" + timeType + "的倒计时，不做重复执行倒计时");
            return;
        }
        currentCountDownType = timeType;
        // Durations: FAIL uses the back-off, SHOW the config refresh time, RENDER_SHOW 15 s and
        // NO_NET 30 s.
        long waitFreeTime = bannerConfig.getBannerRefreshTime();
        if (currentCountDownType == FAIL) {
            waitFreeTime = FAIL_WAIT_TIME;
        } else if (currentCountDownType == SHOW) {
            waitFreeTime = bannerConfig.getBannerRefreshTime();
        } else if (currentCountDownType == RENDER_SHOW) {
            waitFreeTime = 15 * 1000L;
        } else if (currentCountDownType == NO_NET) {
            waitFreeTime = 30 * 1000L;
        }
        startCountDownTimer(waitFreeTime, currentCountDownType);
    }

    private void startCountDownTimer(long firstDelayTime, final int type) {
        if (mCountDownTimer != null) {
            stopCountDownTimer();
        }
        surplusFirstDelayTime = firstDelayTime;
        // Ticks once a second and logs every fifth second; a 30000 ms countdown logs roughly 25,
        // 20, 15, 10 and 5.
        mCountDownTimer = new CountDownTimer(firstDelayTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                surplusFirstDelayTime -= 1000;
                long l = surplusFirstDelayTime / 1000;
                if (l > 0 && l % 5 == 0) {
                    if (type == FAIL) {
                        showLogForTimer("等待倒计时：" + l);
                    } else if (type == SHOW) {
                        showLogForTimer("广告展示倒计时：" + l);
                    } else if (type == NO_NET) {
                        showLogForTimer("无网络等待倒计时：" + l);
                    } else if (type == RENDER_SHOW) {
                        showLogForTimer("渲染失败等待倒计时：" + l);
                    }
                }

            }

            @Override
            public void onFinish() {
                // Every finished countdown ends in startRequestA. For SHOW, the ad is closed and
                // the VIP entrance hidden first, unless the user already closed it through the
                // close button.
                releaseTimeHelper();
                if (type == SHOW && !clickCloseFromCloseView) {
                    closeAdAndCallHideVipEntrance();
                }
                clickCloseFromCloseView = false;
                if (bannerViewLogic != null) {
                    bannerViewLogic.closeAdView();
                }
                startRequestA();
            }
        };
        // When paused, the timer is created but not started; resumeCountDownTimer later starts a
        // new one from surplusFirstDelayTime.
        if (!isPause) {
            mCountDownTimer.start();
        }
    }

    /**
     * Timer logs use a fixed tag and put the place type in the message.
     */
    private void showLogForTimer(String message) {
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag("AppAd_Banner_Timer", recordCurrentAdPlaceType + "——" + message);
        }
    }

    /**
     * Uses a tag per placement; nothing is logged unless the manager's log switch is on.
     */
    private void showLog(String message) {
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag("AppAd_Banner_" + recordCurrentAdPlaceType, message);
        }
    }

    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Cancels the countdown, destroys both requests and drops the Activity, helper, VIP entrance
     * and container; afterwards startRequestA does nothing until init builds new requests.
     */
    public void destroy() {
        releaseTimeHelper();
        if (bannerARequest != null) {
            bannerARequest.destroy();
            bannerARequest = null;
        }
        if (bannerB3Request != null) {
            bannerB3Request.setAdImgLoadFinish(null);
            bannerB3Request.destroy();
            bannerB3Request = null;
        }
        if (bannerViewLogic != null) {
            bannerViewLogic.closeAdView();
            bannerViewLogic = null;
        }
        weakActivity = null;
        iBannerHelper = null;
        vipShowEntrance = null;
        viewGroup = null;
    }

    /**
     * Side-banner callbacks. The weak reference lets the BannerLogic be collected, and each
     * callback does nothing once it has been.
     */
    private static class MyRequestB3BannerListener implements BBannerListener {
        private final WeakReference<BannerLogic> mWeakReference;

        private MyRequestB3BannerListener(BannerLogic bannerLogic) {
            mWeakReference = new WeakReference<>(bannerLogic);
        }

        @Override
        public void onClick(BAdInfo adInfo) {

        }

        @Override
        public void onClose(BAdInfo adInfo) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    // A closed side banner is not shown again until a new side load sets
                    // showBanner3.
                    bannerLogic.isNeedDestroyAdB3 = false;
                    bannerLogic.showBanner3 = false;
                }
            }
        }

        @Override
        public void onFail(AdError error) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    if (error != null) {
                        bannerLogic.showLog("banner3 加载失败 :" + error.getCode() + "__" + error.getDesc());
                    } else {
                        bannerLogic.showLog("banner3 加载失败 :");
                    }
                    // A side failure does not touch the back-off or the countdown; the main banner
                    // takes back the close button if it is on screen.
                    bannerLogic.showBanner3 = false;
                    bannerLogic.isNeedDestroyAdB3 = false;
                    if (bannerLogic.bannerViewLogic != null) {
                        bannerLogic.bannerViewLogic.removeAndGoneViewFromB3Layout();
                        if (bannerLogic.bannerViewLogic.isAlreadyShowMainBanner()) {
                            bannerLogic.bannerViewLogic.showCloseViewByBanner();
                        }
                    }
                }
            }
        }

        @Override
        public void onLoad(BAdInfo adInfo) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    // isNeedDestroyAdB3 becomes true only for one specific provider type and is
                    // passed to the next side request.
                    bannerLogic.showBanner3 = true;
                    bannerLogic.isNeedDestroyAdB3 = false;
                    if (adInfo != null && adInfo.getAdUnit() != null) {
                        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
                        if (adUnit != null) {
                            bannerLogic.isNeedDestroyAdB3 = adUnit.getAdProviderType() == AdProviderType.XIAOMI;
                        }
                    }
                    bannerLogic.showBannerB3();
                }
            }
        }

        @Override
        public void onShow(BAdInfo adInfo) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    if (bannerLogic.bannerViewLogic != null) {
                        bannerLogic.bannerViewLogic.showCloseViewByB3();
                    }
                }
            }
        }
    }

    /**
     * Cancels the timer but keeps it and its remaining time, and pauses both requests.
     */
    public void pauseRequest() {
        isPause = true;
        pauseCountDownTimer();
        if (bannerARequest != null) {
            bannerARequest.pause();
        }
        if (bannerB3Request != null) {
            bannerB3Request.pause();
        }
        showLog("暂停请求");
    }

    /**
     * Starts the kept countdown again from its remaining time and resumes both requests.
     */
    public void continueRequest() {
        isPause = false;
        resumeCountDownTimer();
        if (bannerARequest != null) {
            bannerARequest.resume();
        }
        if (bannerB3Request != null) {
            bannerB3Request.resume();
        }
        showLog("继续请求");
    }


    /**
     * Cancels without dropping the instance, so resumeCountDownTimer can tell that a countdown was
     * pending.
     */
    private void pauseCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Restarts with the remaining time and the same type; the remaining time is lowered only by
     * ticks, so it is accurate to about one second.
     */
    private void resumeCountDownTimer() {
        if (mCountDownTimer != null) {
            startCountDownTimer(surplusFirstDelayTime, currentCountDownType);
        }
    }

    /**
     * Main-banner callbacks drive the cycle: a load leads to showBanner, a show to the side
     * request and the SHOW countdown, and a failure to removeBannerViewForFail.
     */
    private static class MyRequestABannerListener implements BBannerListener {
        private final WeakReference<BannerLogic> mWeakReference;

        private MyRequestABannerListener(BannerLogic bannerLogic) {
            mWeakReference = new WeakReference<>(bannerLogic);
        }

        @Override
        public void onClick(BAdInfo adInfo) {

        }

        @Override
        public void onClose(BAdInfo adInfo) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    bannerLogic.showLog("主banner close回调");
                    bannerLogic.isNeedDestroyAd = false;
                    // Closing the main banner also closes the side banner.
                    if (bannerLogic.bannerB3Request != null) {
                        bannerLogic.bannerB3Request.close();
                    }

                    if (adInfo != null && adInfo.getAdUnit() != null) {
                        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
                        // For standard units of the two special-size provider types, the side
                        // container widened in requestBannerB3 is set back to banner3Width.
                        if (adUnit != null && adUnit.getHybridType() == 0 && (adUnit.getAdProviderType() == AdProviderType.XIAOMI || adUnit.getAdProviderType() == AdProviderType.OPPO) && bannerLogic.bannerB3Request != null && bannerLogic.banner3Width > 0) {
                            bannerLogic.bannerB3Request.updateContainerResize(bannerLogic.banner3Width);
                        }
                    }
                    if (bannerLogic.iBannerHelper != null) {
                        bannerLogic.iBannerHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bannerLogic.vipShowEntrance != null) {
                                    bannerLogic.vipShowEntrance.hideVipEntrance(bannerLogic.getCurrentAdPlace());
                                }
                            }
                        });
                    }
                    if (bannerLogic.bannerViewLogic != null) {
                        bannerLogic.bannerViewLogic.closeAdView();
                    }

                }
            }
        }

        @Override
        public void onFail(AdError error) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    // Clears the destroy flag, then removeBannerViewForFail chooses between the
                    // render wait and the back-off.
                    bannerLogic.isNeedDestroyAd = false;
                    bannerLogic.removeBannerViewForFail(error);
                }
            }
        }

        @Override
        public void onLoad(BAdInfo adInfo) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    // adShowSuccess stays false until this new ad reports onShow.
                    bannerLogic.adShowSuccess = false;
                    bannerLogic.isNeedDestroyAd = false;
                    if (adInfo == null || adInfo.getAdUnit() == null) {
                        bannerLogic.showLog("banner类型数据异常，显示 b");
                        bannerLogic.showBanner(false);
                        return;
                    }
                    if (adInfo != null && adInfo.getAdUnit() != null) {
                        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
                        if (adUnit != null) {
                            // Own ads are shown without room for a side banner, while any other
                            // unit with data is shown with showMultiAd true, whether native or
                            // standard.
                            if (adUnit.getAdProviderType() != null && adUnit.getAdProviderType().getIndex() == AdProviderType.OWN.getIndex()) {
                                if (mWeakReference != null && mWeakReference.get() != null) {
                                    bannerLogic.showLog("banner类型 ：直客 b");
                                    bannerLogic.showBanner(false);
                                }
                                return;
                            }

                            // isNeedDestroyAd becomes true only for one specific provider type and
                            // is handed to the next main request.
                            bannerLogic.isNeedDestroyAd = adUnit.getAdProviderType() == AdProviderType.XIAOMI;
                            if (adUnit.getHybridType() == 1) {
                                bannerLogic.showLog("banner类型 ：原生 b1+b+b3");
                                bannerLogic.showBanner(true);
                            } else {
                                bannerLogic.showLog("banner类型 ：普通  b+b3");
                                bannerLogic.showBanner(true);
                            }
                            return;
                        } else {
                            bannerLogic.showLog("banner类型数据异常，显示 b");
                            bannerLogic.showBanner(false);
                        }

                    }

                }
            }
        }

        @Override
        public void onShow(BAdInfo adInfo) {
            if (mWeakReference != null && mWeakReference.get() != null) {
                BannerLogic bannerLogic = mWeakReference.get();
                if (bannerLogic != null) {
                    bannerLogic.showLog("banner回调onShow");
                    // A shown main banner resets the fail count, so after the next failure the
                    // back-off starts again at 30 s.
                    bannerLogic.adShowSuccess = true;
                    bannerLogic.mCurrentFailCount = 0;
                    if (bannerLogic.bannerViewLogic != null) {
                        bannerLogic.bannerViewLogic.showCloseViewByBanner();
                    }
                    boolean isMultiAd = true;
                    if (adInfo != null && adInfo.getAdUnit() != null) {
                        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
                        if (adUnit != null) {
                            if (adUnit.getAdProviderType() != null && adUnit.getAdProviderType().getIndex() == AdProviderType.OWN.getIndex()) {
                                isMultiAd = false;
                            }
                            //刷新时间判断
                            long refreshInterval = adUnit.getRefreshInterval();
                            // A positive refresh interval from the unit is passed to the config
                            // before the SHOW countdown below reads its refresh time.
                            if (refreshInterval > 0) {
                                if (bannerLogic != null && bannerLogic.bannerConfig != null) {
                                    bannerLogic.showLog("banner回调onShow ，更新banner刷新间隔时长，时间为" + refreshInterval + ",price :" + adUnit.getPrice() + ",highPrice :" + adUnit.getHighPrice() + ",middlePrice :" + adUnit.getMidPrice());
                                    bannerLogic.bannerConfig.updateBannerRefreshTimeForAdPlacePrice(refreshInterval);
                                }
                            }
                            bannerLogic.showLog("banner回调onShow ，isMultiAd ：" + isMultiAd);
                            if (isMultiAd) {
                                bannerLogic.showLog("请求B3");
                                boolean needUpdateWidth = false;
                                // Same condition as the resize in requestBannerB3 and the restore
                                // in the main onClose callback.
                                if (adUnit.getHybridType() == 0) {
                                    if (adUnit.getAdProviderType() == AdProviderType.XIAOMI || adUnit.getAdProviderType() == AdProviderType.OPPO) {
                                        needUpdateWidth = true;
                                    }
                                }
                                bannerLogic.requestBannerB3(adUnit.getAdProviderType(), needUpdateWidth);
                            }
                        }
                    }
                    // If a SHOW countdown is already running, this call is ignored and the
                    // countdown keeps its original end.
                    bannerLogic.startCountDown(SHOW);
                    if (bannerLogic.vipShowEntrance != null) {
                        bannerLogic.showLog("banner 回调show后，调用showVipEntrance");
                        // The VIP entrance is shown here right away and again after the main
                        // banner's animation ends, if the conditions checked there hold.
                        bannerLogic.vipShowEntrance.showVipEntrance(bannerLogic.getCurrentAdPlace(), bannerLogic.bannerViewLogic != null ? bannerLogic.bannerViewLogic.getContainerHeight() : 0);
                    }


                }
            }
        }
    }

}
