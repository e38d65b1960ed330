/*
 * Builds, loads and shows one splash ad through a BSplash instance, turning its listener events
 * into IAdLoadStatus calls. On first use, requestAD creates and configures the BSplash, then loads
 * it and starts a countdown on the UI thread. onLoad or onFail stops the countdown; if the
 * countdown runs out first, the ad is closed and a failure is reported. showAd displays the loaded
 * ad, with a delay for some provider types. The ad, the countdown and the loadADSuccess flag are
 * shared across these paths, and onDestroy clears the ad and the countdown.
 */
package com.ralbetec.android.ad.ui.library.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.splash.render.AppletsSplashOwnRenderView;
import com.ralbetec.android.ad.ui.library.splash.render.AppletsSplashRenderView;
import com.ralbetec.android.ad.ui.library.splash.render.AppletsSplashSkipRenderView;
import com.ralbetec.android.ad.ui.library.splash.render.SplashFullRenderView;
import com.ralbetec.android.ad.ui.library.splash.render.SplashOwnRenderView;
import com.ralbetec.android.ad.ui.library.splash.render.SplashRenderView;
import com.ralbetec.android.ad.ui.library.splash.render.SplashSkipRenderView;
import com.ralbetec.android.ad.ui.library.utils.ActivityUtil;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.ad.ui.library.utils.UIUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ActivityTaskUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BSplash;
import com.ralbetec.jalnoren.ad.strategy.api.BSplashListener;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.HashMap;
import java.util.Map;

public class SplashProvider extends BaseADProvider<BSplash> {
    /**
     * Set true by onLoad, and false by onFail and before each load. The countdown's onFinish
     * reports a failure only while it is false.
     */
    private boolean loadADSuccess ;

    private final String TAG = SplashProvider.class.getSimpleName();
    /**
     * Defaults to 1. requestAD picks the custom render views when it is 1 and the applet-style
     * ones otherwise, and every callback reports the current value.
     */
    private int adPlaceType = 1;

    /**
     * 倒计时为 5s
     */
    private static final int TIME_OUT = 5000;
    /**
     * At most one timer exists at a time, because each start cancels the previous one first.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The timer is built on the UI thread because CountDownTimer posts its callbacks through the
     * Looper of the thread that creates it. onTick does nothing, so only onFinish matters; it
     * fires after time ms unless onLoad, onFail or onDestroy cancels the timer first.
     */
    private void startCountDownTime(final int time, final IAdLoadStatus adLoadStatus) {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopCountDownTimer();
                showLog("开始倒计时");
                mCountDownTimer = new CountDownTimer(time, 1000L) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        showLog("闪屏时间结束，未请求到广告");
                        // Reached only if neither onLoad nor onFail arrived in time, since both
                        // stop the timer. The pending ad is closed before the failure is reported.
                        if (ad != null) {
                            showLog("method :close");
                            ad.close(BBModuleManager.getContext());
                        }
                        stopCountDownTimer();
                        if (!loadADSuccess && adLoadStatus != null) {
                            adLoadStatus.onLoadFail(getAdPlaceType(), "", "未请求到广告", "", "");
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Does nothing when no timer is running, so it can be called before every start and from every
     * completion path.
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            showLog("销毁倒计时");
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected int getAdPlaceType() {
        return adPlaceType;
    }


    /**
     * Clearing ad makes the next requestAD build a fresh BSplash with a new listener, and makes
     * any pending delayed show skip its call.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        stopCountDownTimer();
        ad = null;
    }

    /**
     * Fails at once, without starting the countdown, when activity is null or BbAdShowManager has
     * no config for the current placement type. The listener is built only while ad is null, so
     * its callbacks keep going to the adLoadStatus from that first call, while the countdown uses
     * the one passed on each call.
     */
    public void requestAD(Activity activity, int showWidth, int showHeight, IAdLoadStatus adLoadStatus) {
        if (activity == null) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(getAdPlaceType(), "", "activity is null", "", "");
            }
            return;
        }
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        if (bPlacementConfig == null) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(getAdPlaceType(), "", "没有广告配置数据", "", "");
            }
            return;
        }

        // All settings in this block, including the render views and the landscape flag, are fixed
        // for the life of this BSplash. Changing adPlaceType later only affects the config lookup
        // and the placement type reported in callbacks.
        if (ad == null) {
            ad = new BSplash();
            AdParam.Splash splashParam = new AdParam.Splash();
            // A non-positive size means fill the screen. Example: on a 1080 x 2340 px screen where
            // dp2px(100) is 300 px and px2dp divides by 3, width becomes 360 dp and height becomes
            // (2340 - 300) / 3 = 680 dp, leaving 100 dp at the bottom.
            if (showWidth <= 0) {
                showWidth = DensityUtils.px2dp(ScreenUtils.getScreenWidth());
            }
            if (showHeight <= 0) {
                //底部区域100dp
                float buttomDp = 100.0F;

                showHeight = DensityUtils.px2dp(ScreenUtils.getScreenHeight() - DensityUtils.dp2px(buttomDp));
            }
            splashParam.setHeight(showHeight);
            splashParam.setWidth(showWidth);
            // Loading without showing lets showAd decide when the ad appears.
            splashParam.setShowAfterLoaded(false);
            splashParam.setPreloadRes(true);
            splashParam.setSelfLoadImage(true);
            splashParam.setHuaweiNativeMatchParent(true);

            filterAdData(splashParam);

            //是否采用自定义跳过控件
            splashParam.setCustomSkipView(true);
            // Both maps are keyed by a provider type paired with an integer. Only the JDAPI/1
            // entry is set, capping that combination at 800 by 1450.
            Map<Pair<AdProviderType, Integer>, Integer> maxWidthMap = new HashMap<>();
            Map<Pair<AdProviderType, Integer>, Integer> maxHeightMap = new HashMap<>();

            //按 provider 类型设置最大宽高
            Pair<AdProviderType, Integer> showTypeV = new Pair<>(AdProviderType.JDAPI, 1);
            int maxWidthV = 800;
            int maxHeightV = 1450;
            maxWidthMap.put(showTypeV, maxWidthV);
            maxHeightMap.put(showTypeV, maxHeightV);
            splashParam.setWidthMap(maxWidthMap);
            splashParam.setHeightMap(maxHeightMap);
            //底部区域
            splashParam.setBottomArea(BbAdShowManager.getInstance().getBottomAreaView());

            // 各厂商自渲染视图
            Map<AdProviderType, BaseNativeView> mapNative = new HashMap<>();

            //启屏广告位使用自定义跳过按钮和自渲染样式，其他（小程序启屏）使用小程序样式
            if (adPlaceType == 1) {

                splashParam.setBaseSkipView(new SplashSkipRenderView());

                // The full-image view is used only when the config asks for it (splashFillStyle
                // 300) and the device is not flagged for limited memory. Otherwise the
                // image-and-text SplashRenderView is used.
                boolean needLimitMemoryUsage = UIUtil.needLimitMemoryUsage();
                //300 为全图样式
                boolean isFullStyle = bPlacementConfig.splashFillStyle == 300;
                if (!needLimitMemoryUsage && isFullStyle) {
                    splashParam.setDefaultBaseNativeView(new SplashFullRenderView());
                } else {
                    if (needLimitMemoryUsage) {
                        //低端机，使用图文模式
                        showLog("低端机，使用图文模式.线上配置类型是否为全图模式：" + isFullStyle);
                    }
                    splashParam.setDefaultBaseNativeView(new SplashRenderView());
                }

                // OWN and JDAPI both get the own render view here, while the applet branch below
                // registers only OWN.
                mapNative.put(AdProviderType.OWN, new SplashOwnRenderView());
                mapNative.put(AdProviderType.JDAPI, new SplashOwnRenderView());
            } else {
                //小程序启屏配置使用自渲染
                splashParam.setBaseSkipView(new AppletsSplashSkipRenderView());

                splashParam.setDefaultBaseNativeView(new AppletsSplashRenderView());

                mapNative.put(AdProviderType.OWN, new AppletsSplashOwnRenderView());
            }
            splashParam.setBaseNativeViewMap(mapNative);

            // Read once when the ad is built, so a later orientation change does not update it.
            splashParam.setLandscape(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            ad.setParam(splashParam);
            ad.setAdPlacementId(getAdPlaceType());
            ad.setListener(new BSplashListener() {
                @Override
                public void onLoad(BAdInfo adInfo) {
                    // Marks success and stops the timer. A result flagged as preload is not passed
                    // on, so the caller's onLoadSuccess comes only from a non-preload result.
                    loadADSuccess = true;

                    stopCountDownTimer();

                    if (adInfo != null && adInfo.isPreLoad()) {
                        showLog("预加载的，不需要回调");
                    } else {
                        if (adLoadStatus != null) {
                            adLoadStatus.onLoadSuccess(getAdPlaceType(), adInfo);
                        }
                    }
                }

                @Override
                public void onFail(AdError adError) {
                    // Stopping the timer means this failure, with the error's own codes, is the
                    // only one reported. A null adError still produces a failure callback.
                    loadADSuccess = false;

                    stopCountDownTimer();
                    if (adLoadStatus != null) {
                        if (adError != null) {
                            adLoadStatus.onLoadFail(getAdPlaceType(), adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                        } else {
                            adLoadStatus.onLoadFail(getAdPlaceType(), "", "未知异常，开屏 adError是空的", "", "");
                        }
                    }
                }

                @Override
                public void onShow(BAdInfo adInfo) {
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdShow(getAdPlaceType(), adInfo);
                    }
                }

                @Override
                public void onClick(BAdInfo adInfo) {
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdClick(getAdPlaceType(), adInfo);
                    }
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdDismiss(getAdPlaceType(), "adClose", adInfo);
                    }

                    //小米广告关闭后，结束其遗留的落地页 Activity
                    if (adInfo != null) {
                        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
                        if (adUnit != null) {
                            if (adUnit.getHybridType() == 0) {
                                // All of these must hold: hybrid type 0, a XIAOMI provider,
                                // ProjectHelper.getChannelCode() equal to "A004", and a Xiaomi device. Classes
                                // that getClazz cannot find are skipped.
                                if (adUnit.getAdProviderType() == AdProviderType.XIAOMI && "A004".equals(ProjectHelper.getChannelCode()) && PhoneUtil.isXiaoMiPhone()) {
                                    // Both class names are tried, and each one found has its
                                    // activities finished through ActivityTaskUtils.
                                    String[] activityClasses = new String[]{"com.miui.zeus.mimo.sdk.view.WebViewActivity", "com.miui.zeus.landingpage.sdk.activity.WebViewActivity"};
                                    for (String clazz : activityClasses) {
                                        Class<?> cls = ActivityUtil.getClazz(clazz);
                                        if (cls != null) {
                                            ActivityTaskUtils.getDefault().finishActivity(cls);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Skip, time-over and close all map to onAdDismiss and differ only in the reason
                // string.
                @Override
                public void onSkip(BAdInfo adInfo) {
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdDismiss(getAdPlaceType(), "adSkip", adInfo);
                    }
                }

                @Override
                public void onTimeOver(BAdInfo adInfo) {
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdDismiss(getAdPlaceType(), "adTimeOver", adInfo);
                    }
                }

            });
        }
        // Reset before every load, including repeat loads on an existing ad, so a success from an
        // earlier load cannot suppress this load's timeout failure.
        loadADSuccess = false;
        ad.load(activity);

        //倒计时
        int hotSplashLoadTimeOut = BbAdShowManager.getInstance().getHotLoadSplashLoadTimeOut();
        // A non-positive configured timeout falls back to 3000 ms; for example, a value of 0 gives
        // a 3 s countdown.
        if (hotSplashLoadTimeOut <= 0) {
            hotSplashLoadTimeOut = 3000;
        }
        startCountDownTime(hotSplashLoadTimeOut, adLoadStatus);
    }

    @Override
    public void reloadAD(Activity activity) {

    }

    public void setAdPlaceType(int adPlaceType) {
        this.adPlaceType = adPlaceType;
    }

    /**
     * Reports a failure instead of showing when no ad exists (before requestAD, or after
     * onDestroy) or when getAvailableBAdInfo returns null.
     */
    public void showAd(final Activity activity, ViewGroup rootView, IAdLoadStatus adLoadStatus) {
        if (ad == null) {
            showLog("splash ad is null");
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(49, "-1", "splash ad is null", "", "");
            }
            return;
        }
        BAdInfo adInfo = ad.getAvailableBAdInfo();
        if (adInfo != null) {
            showLog("method :show");
            //百度、华为广告延迟展示
            AdProviderType adProviderType = getAdProviderType(adInfo);
            // Provider types are compared by getIndex(). For example, an AdProviderType.BAIDU ad
            // waits 1000 ms on a device where isXiaoMiPhone() is true and SDK_INT is 33, but only
            // 500 ms when SDK_INT is 31.
            if (adProviderType != null && (adProviderType.getIndex()== AdProviderType.BAIDU.getIndex() || adProviderType.getIndex() == AdProviderType.HUAWEI.getIndex())) {
                int delay = 500;
                if ((PhoneUtil.isXiaoMiPhone() && android.os.Build.VERSION.SDK_INT > 31) || PhoneUtil.isHuaweiPhone()) {
                    //小米(Android 12 以上)和华为手机延迟更久
                    delay = 1000;
                }
                Utils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy may have cleared ad during the delay.
                        if (ad != null) {
                            ad.show(activity, rootView);
                        }
                    }
                }, delay);
            } else {
                ad.show(activity, rootView);
            }
        } else {
            showLog("splash ad 没有有效资源");
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(49, "-1", "splash ad 没有有效资源", "", "");
            }
        }

    }
}
