/*
 * Wraps one BVideoPatch ad for placement 27. requestAD builds the ad, its parameters and its
 * listener once, then loads again on each call. showAd plays an already cached BAdInfo. The
 * listener reads the mAdLoadStatus and vipShowEntrance fields when each event fires, so whichever
 * caller set them last gets the events. isCanShow uses the scene and interval copied from the
 * placement config by checkAdTimeRules, together with firstPlayMvTime and the close time saved in
 * onClose. If checkAdTimeRules has not run, the defaults are used: scene 3 and no interval.
 */
package com.ralbetec.android.ad.ui.library.videopatch;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerManagerInterface;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.ad.ui.library.timer.InterstitialITimerManager;
import com.ralbetec.android.ad.ui.library.videopatch.render.VideoPatchOwnRenderView;
import com.ralbetec.android.ad.ui.library.videopatch.render.VideoPatchRenderView;
import com.ralbetec.android.ad.ui.library.videopatch.render.VideoPatchSkipRenderView;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BVideoPatch;
import com.ralbetec.jalnoren.ad.strategy.api.BVideoPatchListener;

import java.util.HashMap;
import java.util.Map;

public class VideoPatchProvider extends BaseADProvider<BVideoPatch> {
    /**
     * Set in onClose. It starts at 0, so the interval check passes until the first close.
     */
    private long lastShowAdTimeMillis;
    /**
     * Replaced by both requestAD and showAd and cleared in onDestroy.
     */
    private IAdLoadStatus mAdLoadStatus;
    private ITimerManagerInterface interstitialTimerManager;

    /**
     * Kept after the first build so later requestAD calls can update width and height, and so
     * getVideoTime can read the timeout.
     */
    private AdParam.VideoPatch param;
    private VideoPatchSkipRenderView mVideoPatchSkipRenderView;
    private IVipShowEntrance vipShowEntrance;

    //  视频贴片广告展示场景，3 表示所有场景
    private int videoPatchShowScene = 3;

    //  贴片广告展示间隔时间 （ms）
    private int showInterval;

    // 第一次播放视频的时间
    private long firstPlayMvTime = -1;

    private DisableQuickClick disableQuickClick = new DisableQuickClick();
    /**
     * Key passed to disableQuickClick.check in onResume.
     */
    private static final int resId = 108591550;

    /**
     * The scene and interval are copied from the config on every call. The timer manager and its
     * forwarding callback are created only once, so the callback interface from the first call
     * stays captured until onDestroy clears the manager.
     */
    public void checkAdTimeRules(ITimerCallbackInterface timerCallbackInterface) {
        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        if (config == null) {
            showLog("没有广告配置数据");
            return;
        }
        videoPatchShowScene = config.videoPatchShowScene;
        showInterval = config.showIntervalLimit;
        if (interstitialTimerManager == null) {
            interstitialTimerManager = new InterstitialITimerManager(BBModuleManager.getContext(), config, new ITimerCallbackInterface() {
                @Override
                public void onFirstDelayTimeOut(int adStyleType) {
                    if (timerCallbackInterface != null) {
                        timerCallbackInterface.onFirstDelayTimeOut(adStyleType);
                    }
                }

                @Override
                public void onShowIntervalTimeOut(int adStyleType) {
                    if (timerCallbackInterface != null) {
                        timerCallbackInterface.onShowIntervalTimeOut(adStyleType);
                    }
                }

                @Override
                public void onRefreshDelayTimeOut(int adStyleType) {
                    if (timerCallbackInterface != null) {
                        timerCallbackInterface.onRefreshDelayTimeOut(adStyleType);
                    }
                }

                @Override
                public void onShowTimeOut(int adStyleType) {
                    if (timerCallbackInterface != null) {
                        timerCallbackInterface.onShowTimeOut(adStyleType);
                    }
                }
            });
        }
        // Runs on every call, including when the manager already existed.
        interstitialTimerManager.startTimer();
    }

    public void closeAd() {
        if (ad != null) {
            showLog("method :close");
            // Does nothing before the first requestAD or after onDestroy, because ad is null then.
            ad.close(BBModuleManager.getContext());
        }
    }

    /**
     * 获取贴片广告时长
     */
    public int getVideoTime(BAdInfo bAdInfo) {
        // The bAdInfo argument is not read; the duration comes only from param's timeout.
        int videoDuration = 0;
        if (param != null) {
            videoDuration = param.getTimeOut();
        }
        showLog("获取贴片广告时间，sdk内时间返回：" + videoDuration);
        // Example: a timeout of 15000 returns 18000. A timeout of 0, or a null param, returns the
        // 20000 default.
        if (videoDuration <= 0) {
            // sdk内没有获取到视频长度时长，默认贴片广告播放20秒
            videoDuration = 20 * 1000;
        } else {
            // 总时长=sdk内获取时长+3*1000
            videoDuration += 3 * 1000;
        }
        showLog("最终获取贴片广告时间：" + videoDuration);
        return videoDuration;
    }

    @Override
    public boolean isCanShow(int placementScene) {
        // 满足时间限制时，不展示
        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        // Without a config the first-play limit is skipped and only the scene and interval checks
        // apply.
        if (config != null) {
            int limitMillisecond = config.videoPatchFirstTime;
            if (limitMillisecond > 0) {
                // While firstPlayMvTime is still -1, the difference equals the current time plus
                // one, so this limit does not block. Example: with videoPatchFirstTime 60000 and
                // the first play 30 s ago, the method returns false.
                if ((System.currentTimeMillis() - firstPlayMvTime) < limitMillisecond) {
                    showLog("不展示，当前处于首次视频贴片展示限制时间内");
                    return false;
                }
            }
        }
        // A configured scene of 3 accepts any placementScene; any other value must match exactly.
        if (videoPatchShowScene != placementScene
            && 3 != videoPatchShowScene) {
            showLog("不展示，当前处于视频贴片展示场景不符合条件");
            return false;
        }

        // Example: with showInterval 30000 and the last close 10 s ago, the method returns false.
        if (showInterval > 0 && System.currentTimeMillis() - lastShowAdTimeMillis < showInterval) {
            showLog("不展示，当前处于视频贴片展示间隔时间不符合条件，lastShowAdTimeMillis ："
                + lastShowAdTimeMillis);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Clearing ad and param makes the next requestAD rebuild everything, including a new skip
        // view. firstPlayMvTime and lastShowAdTimeMillis are kept.
        ad = null;
        param = null;
        if (interstitialTimerManager != null) {
            // The timer is stopped before its reference is dropped, so it does not keep firing
            // after destroy.
            interstitialTimerManager.stopTimer();
            interstitialTimerManager = null;
        }
        if (mAdLoadStatus != null) {
            mAdLoadStatus = null;
        }
        if (vipShowEntrance != null) {
            vipShowEntrance = null;
        }
        if (mVideoPatchSkipRenderView != null) {
            mVideoPatchSkipRenderView.removeAllViews();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The timer restarts only when disableQuickClick.check passes for resId with 100L, or when
        // there is no checker. Before checkAdTimeRules has run there is no manager, so nothing
        // starts.
        if (disableQuickClick == null || disableQuickClick.check(resId, 100L)) {
            if (interstitialTimerManager != null) {
                interstitialTimerManager.startTimer();
            }
        }
    }

    /**
     * 记录第一次观看视频时间
     */
    public void recordFirstPlayMvTime() {
        // -1 marks "not recorded", so only the first call stores a time and later calls leave it
        // unchanged.
        if (firstPlayMvTime == -1) {
            firstPlayMvTime = System.currentTimeMillis();
        }
    }

    /**
     * 加载视频贴片广告
     */
    public void requestAD(Activity activity, int videoWidth, int videoHeight, IAdLoadStatus adUILoadStatus, ViewGroup skipViewContainer) {
        if (activity == null) {
            showLog("贴片广告activity is null");
            return;
        }
        BPlacementConfig placementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType());
        if (placementConfig == null) {
            showLog("没有贴片广告配置数据");
            return;
        }
        // Set before load so the load callbacks reach this caller.
        mAdLoadStatus = adUILoadStatus;

        // The ad is built once. Later calls skip this block and only refresh the skip container,
        // the size and the load.
        if (ad == null) {
            ad = new BVideoPatch();
            param = new AdParam.VideoPatch();
            param.setPreloadRes(true);

            param.setPreLoadNextApiPriority(false);
            param.setPreLoadNext(false);
            param.setSelfLoadImage(true);
            param.setHuaweiNativeMatchParent(true);
            // filterAdData from the base class runs before the custom skip view and render views
            // are attached.
            filterAdData(param);
            param.setCustomSkipView(true);
            mVideoPatchSkipRenderView = new VideoPatchSkipRenderView();
            param.setBaseSkipView(mVideoPatchSkipRenderView);
            param.setDefaultBaseNativeView(new VideoPatchRenderView());
            Map<AdProviderType, BaseNativeView> mapBaseNativeView = new HashMap<>();
            mapBaseNativeView.put(AdProviderType.OWN, new VideoPatchOwnRenderView());
            mapBaseNativeView.put(AdProviderType.JDAPI, new VideoPatchOwnRenderView());
            param.setBaseNativeViewMap(mapBaseNativeView);
            param.setLandscape(true);
            param.setShowTimeout(3 * 1000);
            // The width and height maps share one provider-type/integer key, so both sizes apply
            // to the same case.
            Map<Pair<AdProviderType, Integer>, Integer> widthMap = new HashMap<>();
            Map<Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>();
            Pair<AdProviderType, Integer> pair = new Pair<>(AdProviderType.JDAPI, 1);
            widthMap.put(pair, 690);
            heightMap.put(pair, 388);
            param.setWidthMap(widthMap);
            param.setHeightMap(heightMap);
            ad.setParam(param);
            ad.setAdPlacementId(getAdPlaceType());
            // The listener reads fields, not this call's arguments, so callbacks passed to later
            // requestAD or showAd calls take effect.
            ad.setListener(new BVideoPatchListener() {
                @Override
                public void onClick(BAdInfo adInfo) {
                    showLog("视频贴片广告点击");
                    if (mAdLoadStatus != null) {
                        mAdLoadStatus.onAdClick(getAdPlaceType(), adInfo);
                    }
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    showLog("视频贴片广告关闭");
                    // Records the close time that isCanShow measures showInterval from.
                    lastShowAdTimeMillis = System.currentTimeMillis();
                    // 移除自定义跳过按钮
                    if (mVideoPatchSkipRenderView != null) {
                        mVideoPatchSkipRenderView.removeAllViews();
                    }
                    if (mAdLoadStatus != null) {
                        mAdLoadStatus.onAdDismiss(getAdPlaceType(), "adClose", adInfo);
                    }

                    if (vipShowEntrance != null) {
                        vipShowEntrance.hideVipEntrance(getAdPlaceType());
                    }
                }

                @Override
                public void onFail(AdError error) {
                    showLog("获取视频贴片数据失败");
                    if (mAdLoadStatus != null) {
                        if (error != null) {
                            // Passes the SDK error fields through. A null error is reported with
                            // an empty code and a fixed message.
                            mAdLoadStatus.onLoadFail(getAdPlaceType(), error.getCode(), error.getDesc(), error.getPlatformCode(), error.getPlatformMSG());
                        } else {
                            mAdLoadStatus.onLoadFail(getAdPlaceType(), "", "未知异常，视频贴片 adError是空的", "", "");
                        }
                    }
                }

                @Override
                public void onLoad(BAdInfo nativeAd) {
                    showLog("获取到视频贴片数据，是否为预加载类型：" + nativeAd.isPreLoad());
                    if (mAdLoadStatus != null) {
                        mAdLoadStatus.onLoadSuccess(getAdPlaceType(), nativeAd);
                    }
                }

                @Override
                public void onShow(BAdInfo adInfo) {
                    showLog("视频贴片广告展示");
                    if (mAdLoadStatus != null) {
                        mAdLoadStatus.onAdShow(getAdPlaceType(), adInfo);
                    }

                    if (vipShowEntrance != null) {
                        vipShowEntrance.showVipEntrance(getAdPlaceType(), 0);
                    }
                }

                @Override
                public void onSkip(BAdInfo adInfo) {
                    showLog("视频贴片广告跳过");
                }
            });
        }
        // A null container leaves the earlier container in place.
        if(mVideoPatchSkipRenderView!=null) {
            if(skipViewContainer!=null) {
                mVideoPatchSkipRenderView.setSkipViewContainer(skipViewContainer);
            }
        }
        // The size is set on every call before load, so each load uses the current video
        // dimensions.
        param.setWidth(videoWidth);
        param.setHeight(videoHeight);
        ad.load(activity);
    }

    @Override
    public void reloadAD(Activity activity) {

    }

    /**
     * 展示视频贴片广告
     */
    public void showAd(Activity activity, ViewGroup skipViewContainer, IAdLoadStatus adUILoadStatus, IVipShowEntrance iVipShowEntrance) {
        // Whether the ad is missing or has no available data, the caller gets onLoadFail with code
        // "-1" and the VIP entrance is hidden.
        if (ad == null) {
            showLog("ad is null");
            if (adUILoadStatus != null) {
                adUILoadStatus.onLoadFail(27, "-1", "ad is null", "", "");
            }

            if (iVipShowEntrance != null) {
                iVipShowEntrance.hideVipEntrance(27);
            }
        } else {
            BAdInfo bAdInfo = ad.getAvailableBAdInfo();
            if (bAdInfo == null) {
                showLog("没有有效数据");
                if (adUILoadStatus != null) {
                    adUILoadStatus.onLoadFail(27, "-1", "没有有效数据", "", "");
                }

                if (iVipShowEntrance != null) {
                    iVipShowEntrance.hideVipEntrance(27);
                }
            } else {
                // Stored before show so the listener's onShow and onClose use this caller's
                // callbacks.
                this.mAdLoadStatus = adUILoadStatus;
                this.vipShowEntrance = iVipShowEntrance;
                showLog("method :show");
                ad.show(activity, skipViewContainer);
            }
        }
    }

    @Override
    protected int getAdPlaceType() {
        // Used as the placement id and as the key for looking up the placement config.
        return 27;
    }
}
