/*
 * Loads one floating native ad for placement type 64, shows it and runs its timers.
 * checkAdTimeRules builds an InterFloatITimerManager from the current placement config and
 * forwards its timeouts to the caller. requestAD builds the BNative once, with size, render views
 * and a listener, then loads it. The listener's onLoad keeps the first native bean in a map that
 * showAd hands to ad.show. onShow sets the showing flag and starts the show timer, while onClose
 * and onFail clear it and restart the refresh countdown. Activity pause, resume and destroy stop,
 * restart or drop the timer manager.
 */
package com.ralbetec.android.ad.ui.library.buoy;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.buoy.render.BuoyOwnRenderView;
import com.ralbetec.android.ad.ui.library.buoy.render.BuoyRenderView;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.timer.InterFloatITimerManager;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浮标广告
 */
public class BuoyProvider extends BaseADProvider<BNative> {
    /**
     * 浮标原生广告信息
     */
    private Map<Integer, AdNativeBean> mAdNativeBeanMap = new HashMap<>();


    /**
     * 是否浮标正在展示
     */
    private boolean isShowBuoy = false;
    /**
     * Null until checkAdTimeRules runs with a placement config, and reset to null on destroy or
     * when the config is missing; every use checks for null.
     */
    private InterFloatITimerManager interFloatTimerManager;
    /**
     * Used by onResume with a 100 ms window before the timer is restarted.
     */
    private DisableQuickClick disableQuickClick = new DisableQuickClick();

    // 防止 onResume 短时间内重复启动计时器的标识
    private static final int resId = -780057938;

    /**
     * 64 is both the placement id passed to the ad and the key of the native bean map; BuoyHelper
     * uses the same literal in its failure reports.
     */
    @Override
    protected int getAdPlaceType() {
        return 64;
    }

    /**
     * 检查是否符合加载广告的条件，如果符合，则继续
     *
     * @param downTimer ITimerCallbackInterface
     */
    public void checkAdTimeRules(ITimerCallbackInterface downTimer) {
        //初始化策略
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        // Without a config the timer is stopped and dropped, so startRefreshIntervalTimer does
        // nothing until a later call finds a config.
        if (bPlacementConfig == null) {
            showLog("没有浮标广告配置数据");
            if (interFloatTimerManager != null) {
                interFloatTimerManager.stopTimer();
            }
            interFloatTimerManager = null;
            return;
        }

        //定时器：浮标关闭、加载失败后开始刷新时间倒计时；展示后开始展示计时
        if (interFloatTimerManager == null) {
            // Built only once: later calls reuse this manager and the downTimer it captured, so a
            // different downTimer passed afterwards is not used.
            interFloatTimerManager = new InterFloatITimerManager(bPlacementConfig, new ITimerCallbackInterface() {
                @Override
                public void onFirstDelayTimeOut(int resId) {
                    // Each forward is null-checked, so callers may pass a null downTimer.
                    if (downTimer != null) {
                        downTimer.onFirstDelayTimeOut(resId);
                    }
                }

                @Override
                public void onShowTimeOut(int resId) {
                    if (downTimer != null) {
                        downTimer.onShowTimeOut(resId);
                    }
                }

                @Override
                public void onShowIntervalTimeOut(int resId) {
                    if (downTimer != null) {
                        downTimer.onShowIntervalTimeOut(resId);
                    }
                }

                @Override
                public void onRefreshDelayTimeOut(int resId) {
                    if (downTimer != null) {
                        downTimer.onRefreshDelayTimeOut(resId);
                    }

                }
            });
        }
        // Marks the lifecycle as active before starting; onResume repeats the same pair.
        interFloatTimerManager.runTimerStatusForLifeCycle(true);
        interFloatTimerManager.startTimer();
    }

    /**
     * 关闭广告
     */
    public void closeAd() {
        // Only closes an existing ad; isShowBuoy is reset by the listener's onClose, not here.
        if (ad != null) {
            showLog("method :close");
            ad.close(AppContextHolder.getContext());
        }
    }

    /**
     * 浮标是否展示
     *
     * @return 浮标是否展示
     */
    public boolean isShowBuoy() {
        showLog("isShowBuoy : " + isShowBuoy);
        return isShowBuoy;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Dropping the ad makes the next requestAD build a new BNative with a new listener.
        this.ad = null;
        if (interFloatTimerManager != null) {
            interFloatTimerManager.stopTimer();
            interFloatTimerManager = null;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (interFloatTimerManager != null) {
            // Marks the lifecycle inactive before stopping, matching the pair in onResume.
            interFloatTimerManager.runTimerStatusForLifeCycle(false);
            interFloatTimerManager.stopTimer();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // super.onResume always runs; when the check returns false, the timer is not restarted for
        // this resume.
        if (disableQuickClick != null && !disableQuickClick.check(resId, 100L)) {
            return;
        }
        if (interFloatTimerManager != null) {
            interFloatTimerManager.runTimerStatusForLifeCycle(true);
            interFloatTimerManager.startTimer();
        }
    }


    public void requestAD(final Activity activity, final IAdLoadStatus adLoadStatus) {
        // A null activity still restarts the refresh countdown so a retry is scheduled.
        if (activity == null) {
            startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(getAdPlaceType(), "", "activity is null", "", "");
            }
            return;
        }
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        // Unlike the null-activity case, the timer is dropped rather than restarted, so no retry
        // is scheduled.
        if (bPlacementConfig == null) {
            if (interFloatTimerManager != null) {
                interFloatTimerManager.stopTimer();
            }
            interFloatTimerManager = null;
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(getAdPlaceType(), "", "没有广告配置数据", "", "");
            }
            return;
        }
        // The ad and listener are built only on the first call; the listener keeps the
        // adLoadStatus from that call, so callbacks passed to later calls receive no listener
        // events.
        if (ad == null) {
            ad = new BNative();
            AdParam.Base param = new AdParam.Native();
            // Requested size is 159 wide by 44 high.
            param.setHeight(44);
            param.setWidth(159);
            param.setPreloadRes(true);
            filterAdData(param);

            // Default render view, with BuoyOwnRenderView overriding it for the OWN provider type.
            param.setDefaultBaseNativeView(new BuoyRenderView());

            //创建广告要展现的容器view，会显示在广告展现的地方
            Map<AdProviderType, BaseNativeView> nativeViewMap = new HashMap<>();
            nativeViewMap.put(AdProviderType.OWN, new BuoyOwnRenderView());
            param.setBaseNativeViewMap(nativeViewMap);
            //外部传广告的展示类型，如是横版展示，则传true；如果是竖版展示，则传false
            param.setLandscape(true);

            ad.setParam(param);
            ad.setAdPlacementId(getAdPlaceType());

            //广告加载后获得的回调
            ad.setListener(new BNativeListener() {
                @Override
                public void onClick(BAdInfo bAdInfo) {
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdClick(getAdPlaceType(), bAdInfo);
                    }
                }

                @Override
                public void onClose(BAdInfo bAdInfo) {
                    // Clearing the flag lets BuoyHelper.showAd show again; the refresh countdown
                    // then schedules the next load.
                    isShowBuoy = false;
                    showLog("浮标回调onClose()方法");
                    startRefreshIntervalTimer();
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdDismiss(getAdPlaceType(), "adClose", bAdInfo);
                    }
                }

                @Override
                public void onFail(AdError adError) {
                    isShowBuoy = false;
                    showLog("onFail");
                    // Logs a stack trace of this callback's call site; any failure while building
                    // it is ignored.
                    try {
                        showLog(Log.getStackTraceString(new Exception("浮标回调onFail")));
                    } catch (Exception e) {
                    }
                    startRefreshIntervalTimer();
                    if (adLoadStatus != null) {
                        // A null adError still yields a failure report, with an empty code and a
                        // fixed message.
                        if (adError != null) {
                            adLoadStatus.onLoadFail(getAdPlaceType(), adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                        } else {
                            adLoadStatus.onLoadFail(getAdPlaceType(), "", "未知异常，浮标 adError是空的", "", "");
                        }
                    }
                }

                @Override
                public void onLoad(BAdInfo bAdInfo) {
                    isShowBuoy = false;
                    showLog("onLoad isShowBuoy ：" + isShowBuoy);

                    // Map is cleared first so a stale bean is never shown. From a list of 3 beans
                    // only index 0 is stored under key 64. An empty or null list leaves the map
                    // empty, so showAd refuses until the next load.
                    List<AdNativeBean> adNativeList = bAdInfo.getAdNativeList();
                    if (mAdNativeBeanMap != null) {
                        mAdNativeBeanMap.clear();
                    }
                    //取第一个广告
                    if (adNativeList != null && !adNativeList.isEmpty()) {
                        AdNativeBean adNativeBean = adNativeList.get(0);
                        mAdNativeBeanMap.put(getAdPlaceType(), adNativeBean);
                        if (adLoadStatus != null) {
                            adLoadStatus.onLoadSuccess(getAdPlaceType(), bAdInfo);
                        }

                    } else {
                        startRefreshIntervalTimer();
                        if (adLoadStatus != null) {
                            adLoadStatus.onLoadFail(getAdPlaceType(), "", "mv浮标广告未下发数据", "", "");
                        }
                    }
                }

                @Override
                public void onShow(BAdInfo bAdInfo) {
                    // This flag is what BuoyHelper.showAd checks to refuse a second show; the show
                    // timer starts only if the manager exists.
                    isShowBuoy = true;
                    showLog("浮标回调onShow方法");
                    if (adLoadStatus != null) {
                        adLoadStatus.onAdShow(getAdPlaceType(), bAdInfo);
                    }

                    if (interFloatTimerManager != null) {
                        interFloatTimerManager.runShowTimer();
                    }
                }
            });
        }
        // Load runs on every call, including when the ad was already built.
        ad.load(activity);
    }

    @Override
    public void reloadAD(Activity activity) {
        //没有间隙刷新
    }

    public void showAd(Activity activity, ViewGroup viewContainers, IAdLoadStatus adLoadStatus) {
        // Checks run in order: ad built, available ad info, stored native bean. Each failure
        // restarts the refresh countdown and reports "-1".
        if (ad == null) {
            showLog("ad is null");
            startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "ad is null", "", "");
            }
            return;
        }
        BAdInfo availableBAdInfo = ad.getAvailableBAdInfo();
        if (availableBAdInfo == null) {
            showLog("getAvailableBAdInfo没有有效数据");
            startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "没有有效数据", "", "");
            }
            return;
        }


        if (mAdNativeBeanMap != null && mAdNativeBeanMap.isEmpty()) {
            showLog("没有有效数据");
            startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "没有有效数据", "", "");
            }
            return;
        }
        showLog("method :show");
        // Shows the bean stored by onLoad under key 64.
        ad.show(activity, viewContainers, mAdNativeBeanMap.get(getAdPlaceType()));
    }


    public void startRefreshIntervalTimer() {
        //重新倒计时开始加载
        if (interFloatTimerManager != null) {
            showLog("浮标获取失败或回调onClose()方法后，开始执行刷新时间倒计时");
            // Resets the time before starting the refresh countdown; does nothing while the
            // manager is null, such as before checkAdTimeRules or after destroy.
            interFloatTimerManager.resetTime();
            interFloatTimerManager.runRefreshTimer();
        }
    }
}
