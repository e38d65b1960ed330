/*
 * Loads ads for one placement and scene through a waterfall of ad units and guards each load and
 * each playback with show caps, failure caps and show intervals. A load goes from loadAd on the
 * caller thread, through a worker thread that registers the placement and parameters with
 * AdPlacementManager, to enterWaterfallList. That method filters the units and hands the surviving
 * ones to a format-specific BaseMediationManager made by the subclass. The fields
 * mMediaionManager, mRequestId, mHistoryMediationManager and mIsLoading are shared between the
 * worker thread and public queries such as isLoading and isLoaded. Every failure reaches the
 * listener on the UI thread and is also reported to the event and tracking managers.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.AdStatusException;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.SDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:广告加载基类
 */
public abstract class BaseAdLoadManager<T extends AdParam.Base> {
    /**
     * Log tag used for placement-scoped info and error logs throughout this class.
     */
    protected static final String TAG = "SDK";
    /**
     * 上下文
     */
    protected Context mApplicationContext;
    /**
     * Mediation manager for the most recent waterfall; it is replaced on each successful
     * enterWaterfallList, and pause, resume, isLoaded and getAvailableBAdInfo delegate to it.
     */
    protected BaseMediationManager<T> mMediaionManager;
    /**
     * 当前保存的广告位ID
     */
    protected String mPlacementId;
    /**
     * Starts empty so isLoading skips the history lookup until the first waterfall has been
     * started.
     */
    protected String mRequestId = "";
    /**
     * Scene paired with mPlacementId as the key for AdPlacementManager and AdCacheManager lookups.
     */
    protected String mScene;
    /**
     * 按requestId保存的MediationManager
     */
    protected ConcurrentHashMap<String, BaseMediationManager<T>> mHistoryMediationManager = new ConcurrentHashMap<>(5);
    /**
     * 是否正在加载中
     */
    protected boolean mIsLoading;

    /**
     * 是否在加载失败间隔
     */
    private boolean mIsInLoadFailInterval;
    /**
     * Time in milliseconds at which the current load-fail interval began; setLoadFail sets it and
     * setLoaded resets it to zero.
     */
    private long mLoadFailStartTime;
    /**
     * Manager whose ad was shown, set through setMediaionManagerAfterShow; each close call uses it
     * once and then clears it.
     */
    private BaseMediationManager<T> mMediaionManagerAfterShow;

    private static final String TAG_BIDDING = "Bidding";

    /**
     * @param applicationContext 为Activity时只保存其ApplicationContext
     * @param placementId
     * @param scene
     */
    public BaseAdLoadManager(Context applicationContext, final String placementId, String scene) {
        // An Activity is swapped for its application context so this long-lived manager holds no
        // Activity reference; any other context, including null, is stored as given.
        if (applicationContext instanceof Activity) {
            mApplicationContext = applicationContext.getApplicationContext();
        } else {
            mApplicationContext = applicationContext;
        }
        mPlacementId = placementId;
        mScene = scene;
    }

    /**
     * 检查Ad加载的限制
     *
     * @param placementId             广告位ID
     * @param adPlacement             广告位
     * @param placementImpressionBean 广告位的展现次数数据
     * @param failBean                广告位的加载失败的数据
     * @param isIgnoreShowInterval    为true时预加载也检查showInterval
     */
    private void checkLimitForAdPlacement(String placementId, AdPlacement adPlacement,
                                          PlacementImpressionBean placementImpressionBean,
                                          FailBean failBean, AdTrackInfo adTrackInfo, boolean isIgnoreShowInterval) {

        // A cap of zero or less disables that check, because each test below first requires the
        // cap to be greater than zero.
        int capsByDay = adPlacement.getCapsByDay();
        int capsByHour = adPlacement.getCapsByHour();
        int requestFailureLimitHour = adPlacement.getRequestFailureLimitHour();

        // Counts default to zero when no impression or failure data exists yet, so a placement
        // that has never been seen passes every cap.
        int hourShowCount = 0;
        int dayShowCount = 0;
        int hourPlacementRequestCount = 0;
        if (placementImpressionBean != null) {
            hourShowCount = placementImpressionBean.hourShowCount;
            dayShowCount = placementImpressionBean.dayShowCount;
        }

        if (failBean != null) {
            hourPlacementRequestCount = failBean.hourPlacementRequestCount;
        }

        // 广告位cap拦截
        if (capsByDay > 0 && dayShowCount >= capsByDay) {
            LogUtil.e(() -> "placement show day cap error");
            adTrackInfo.setReason(11);
            throw new AdStatusException(ErrorCode.getErrorCode("303", "placement show day cap error"));
        }
        if (capsByHour > 0 && hourShowCount >= capsByHour) {
            LogUtil.e(() -> "placement show hour cap error");
            adTrackInfo.setReason(12);
            throw new AdStatusException(ErrorCode.getErrorCode("303", "placement show hour cap error"));
        }
        // Uses the placement-wide hourly request count from the fail data, not the per-unit count
        // that isRequestLimit checks.
        if (requestFailureLimitHour > 0 && hourPlacementRequestCount >= requestFailureLimitHour) {
            LogUtil.e(() -> "placement requestFail hour cap error");
            adTrackInfo.setReason(19);
            throw new AdStatusException(ErrorCode.getErrorCode("303", "placement requestFail hour cap error"));
        }
        // 广告位showInterval拦截
        if (isIgnoreShowInterval || !adTrackInfo.isPreLoad()) {
            // Unlike the cap checks, an interval hit reports error 304. checkLimitForIsLoaded
            // treats 304 differently and keeps the cache.
            if (AdShowIntervalManager.getInstance().isPlacementInShowInterval(mApplicationContext, placementId, adPlacement.getShowIntervalLimitMs())) {
                LogUtil.e(() -> "placement showInterval error");
                adTrackInfo.setReason(13);
                throw new AdStatusException(ErrorCode.getErrorCode("304", "placement showInterval error"));
            }
        }

    }

    /**
     * 检查adUnit加载的限制
     *
     * @param adPlacement                 广告位
     * @param adUnitsList                 AdUnit数据列表
     * @param resultRequestLimitAdUnitBean
     * @param placementImpressionBean     广告位的展现次数数据
     */
    private void checkRequestLimitForAdUnit(AdPlacement adPlacement, List<AdPlacement.AdUnit> adUnitsList, List<AdPlacement.AdUnit> resultRequestLimitAdUnitBean,
                                            List<AdPlacement.AdUnit> limitRequestLimitAdUnitBean,
                                            PlacementImpressionBean placementImpressionBean, AdTrackInfo adTrackInfo) {

        // Splits the units into two caller-owned output lists: units that pass every limit go to
        // the result list, blocked units go to the limit list. The input order is kept in both.
        for (AdPlacement.AdUnit adUnit : adUnitsList) {
            // The placement id from the tracking info is passed as the requestId argument of
            // isRequestLimit, so the per-unit failure and own-ad lookups there are keyed by
            // placement id.
            boolean isAdunitRequestLimit = isRequestLimit(adPlacement, adTrackInfo.getPlacementId(), adTrackInfo, placementImpressionBean, adUnit);
            if (isAdunitRequestLimit) {
                limitRequestLimitAdUnitBean.add(adUnit);
            } else {
                resultRequestLimitAdUnitBean.add(adUnit);
            }
        }

    }

    /**
     * A null or empty unit list fails the whole load with error 504 and reason 15, and
     * enterWaterfallList reports it through its AdStatusException branch.
     */
    private void checkHasAdSource(List<AdPlacement.AdUnit> adUnitsList, AdTrackInfo adTrackInfo) {
        if (adUnitsList == null || adUnitsList.size() == 0) {
            LogUtil.iP(mPlacementId, TAG, () -> "unit list is null");
            adTrackInfo.setReason(15);
            throw new AdStatusException(ErrorCode.getErrorCode("504"));
        }
    }


    /**
     * 加入队列，也是开始加载第三方的入口
     *
     * @param context        上下文
     * @param placementId
     * @param adPlacement    请求到的AdPlacement数据
     * @param adTrackInfo    广告的统计信息
     * @param loadParams
     */
    private void enterWaterfallList(Context context, String placementId, String requestId, AdPlacement adPlacement,
                                    AdTrackInfo adTrackInfo, LoadParams loadParams) {
        // Runs on the worker thread posted by loadAd. Any rejection before the mediation manager
        // starts ends in onCallbackFail and returns, and in that case mIsLoading is left
        // unchanged.
        List<AdPlacement.AdUnit> adUnitsList = adPlacement.getAdUnitList();
        //初始化数据层
        PlacementImpressionBean placementImpressionBean = null;//广告位的展现次数数据
        FailBean failBean = null;//广告位的加载失败的数据
        List<AdPlacement.AdUnit> resultRequestLimitAdUnitBeans;

        // These checks throw AdStatusException to stop the waterfall. The impression and fail data
        // are read before the placement check so the catch block can log whatever was loaded
        // before the throw.
        try {
            checkHasAdSource(adUnitsList, adTrackInfo);
            placementImpressionBean = AdLimitManager.getInstance(context).getPlacementImpressionInfo(placementId);
            failBean = AdFailManager.getInstance(context).getFailBeanWithPlacementId(placementId);
            //广告位的限制
            checkLimitForAdPlacement(placementId, adPlacement, placementImpressionBean, failBean, adTrackInfo, false);
            //广告的限制
            resultRequestLimitAdUnitBeans = new ArrayList<>();
            List<AdPlacement.AdUnit> limitRequestLimitAdUnitBeans = new ArrayList<>();
            checkRequestLimitForAdUnit(adPlacement, adUnitsList, resultRequestLimitAdUnitBeans, limitRequestLimitAdUnitBeans, placementImpressionBean, adTrackInfo);
        } catch (AdStatusException e) {
            // The counts are read again here because the exception can come before either lookup
            // has run; they stay zero in that case.
            int hourShowCount = 0;
            int dayShowCount = 0;
            int hourRequestCount = 0;
            if (placementImpressionBean != null) {
                hourShowCount = placementImpressionBean.hourShowCount;
                dayShowCount = placementImpressionBean.dayShowCount;
            }
            if (failBean != null) {
                hourRequestCount = failBean.hourPlacementRequestCount;
            }
            // The reason passed here is taken from the exception itself, while the checks above
            // also store a reason on adTrackInfo.
            CommonSDKUtil.adPacementLogWhenCap(placementId, adTrackInfo, e.reason, adPlacement, hourShowCount, dayShowCount, hourRequestCount);
            onCallbackFail(adTrackInfo, e, loadParams);
            return;
        } catch (Throwable throwable) {
            // Any unexpected throwable, such as a runtime error from a manager, is wrapped by
            // onCallbackFail as error 100 with its stack trace.
            onCallbackFail(adTrackInfo, throwable, loadParams);
            return;
        }

        // The placement passed its own limits, but every unit was blocked by a per-unit limit, so
        // the load fails with error 505 and reason 16.
        if (resultRequestLimitAdUnitBeans.size() == 0) {
            AdError errorCode = ErrorCode.getErrorCode("505");
            adTrackInfo.setReason(16);
            onCallbackFail(adTrackInfo, errorCode, loadParams);
            return;
        }

        //数据曝光
        adTrackInfo.setLoad(true);
        // Tracking event 101 is recorded only once at least one unit is allowed to load, after the
        // load flag is set to true.
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(101, adTrackInfo);

        List<AdPlacement.AdUnit> normalBiddingAdUnits = new ArrayList<>();
        List<AdPlacement.AdUnit> c2sBiddingAdUnits = new ArrayList<>();
        // Bidding type 0 or 1 goes to the normal list. Type 2 goes to the c2s list, with its c2s
        // flag set only when the parameter class, provider and hybrid type allow price c2s mode.
        // Any other type and any null unit goes to neither list.
        for (AdPlacement.AdUnit resultAdUnit : resultRequestLimitAdUnitBeans) {
            if (resultAdUnit != null) {
                if (resultAdUnit.getBiddingType() == 1 || resultAdUnit.getBiddingType() == 0) {
                    // Bidding flags are reset on every load because the unit objects come from the
                    // placement and may still carry flags from an earlier request.
                    resultAdUnit.setBiddingWin(false);
                    resultAdUnit.setC2sBidingType(false);
                    normalBiddingAdUnits.add(resultAdUnit);
                } else if (resultAdUnit.getBiddingType() == 2) {
                    resultAdUnit.setHasSendBiddingResult(false);
                    resultAdUnit.setBiddingWin(false);
                    if (AdBusinessUtils.isPriceC2SMode(loadParams.getParam().getClass(),
                            resultAdUnit.getAdProviderType(), resultAdUnit.getHybridType())) {
                        resultAdUnit.setC2sBidingType(true);
                    } else {
                        //当做普通竟价广告处理
                        resultAdUnit.setC2sBidingType(false);
                    }
                    c2sBiddingAdUnits.add(resultAdUnit);
                }
            }
        }
        int c2sAdUnitsSize = c2sBiddingAdUnits.size();
        int normalAdUnitsSize = normalBiddingAdUnits.size();

        // mIsLoading becomes true only when at least one unit reached a list. The mediation
        // manager below is created and initialised in either case.
        if (c2sAdUnitsSize > 0 || normalAdUnitsSize > 0) {
            //设置在加载中的flag
            mIsLoading = true;
        }

        // The new request id is written to the placement and to every unit in its full list,
        // including units blocked above, before the mediation manager sees them.
        adPlacement.setRequestId(requestId);
        if (adPlacement.getAdUnitList() != null) {
            for (AdPlacement.AdUnit temp : adPlacement.getAdUnitList()) {
                if (temp != null) {
                    temp.setRequestId(requestId);
                }
            }
        }
        //开始加载第三方
        mMediaionManager = createFormatMediationManager(loadParams);
        mRequestId = requestId;
        mHistoryMediationManager.clear();
        mHistoryMediationManager.put(requestId, mMediaionManager);
        // The c2s and normal lists are passed separately, so the manager gets the units already
        // split by bidding type and filtered by the limits.
        mMediaionManager.init(placementId, requestId, adPlacement, loadParams, mScene,c2sBiddingAdUnits,normalBiddingAdUnits);
    }

    /**
     * 根据接口返回的数据，解析一些参数设置到AdParam.Base中
     *
     * @param baseAdParam
     * @param adPlacement
     */
    private void getParamFromAdPlacement(AdParam.Base baseAdParam, AdPlacement adPlacement) {
        // Does nothing when either argument is null, so a missing placement leaves the parameter
        // object untouched.
        if (baseAdParam != null && adPlacement != null) {
            // When the parameter says the API value has priority for preload-next, the caller's
            // setting is kept. Otherwise the placement's preload flag overwrites it.
            if (!baseAdParam.isPreLoadNextApiPriority()) {
                baseAdParam.setPreLoadNext(adPlacement.isPreLoad());
            }

            //设置是否显示logo
            baseAdParam.setShowLogo(adPlacement.isShowLogo());

            //解析广告的config字段数据
            parseConfigValue(baseAdParam, adPlacement);
        }

    }

    /**
     * 判断这个AdUnit是否需要拦截
     *
     * @param adPlacement                 广告位
     * @param adUnit                      AdUnit数据
     * @param placementImpressionBean     广告位的展现次数数据
     * @return 这个AdUnit是否需要拦截
     */
    private boolean isRequestLimit(AdPlacement adPlacement, String requestId, AdTrackInfo adPlacementForAdTrackInfo, PlacementImpressionBean placementImpressionBean, AdPlacement.AdUnit adUnit) {
        // Copies placement and unit details into the tracking info first, so the cap logs and the
        // load-fail event below carry them.
        TrackingInfoUtil.fillTrackingInfoInIsRequestLimit(adPlacement,adPlacementForAdTrackInfo, adUnit);
        // Unit-level failure counts come from the platform-wide context instead of
        // mApplicationContext, keyed by the requestId argument and the unit id.
        FailBean failBean = AdFailManager.getInstance(BBAdPlatform.getInstance().getContext()).getFailBeanWithPlacementIdAndAdSourceId(requestId, adUnit.getUnitId());
        PlacementImpressionBean.AdSourceImpressionInfo adSourceImpressionInfo = null;
        if (placementImpressionBean != null) {
            adSourceImpressionInfo = placementImpressionBean.getAdSourceImpressInfo(adUnit.unitId);
        }

        // 次数统计
        int hourShowCount = adSourceImpressionInfo != null ? adSourceImpressionInfo.hourShowCount : 0;
        int dayShowCount = adSourceImpressionInfo != null ? adSourceImpressionInfo.dayShowCount : 0;
        long lastShowTime = adSourceImpressionInfo != null ? adSourceImpressionInfo.showTime : 0;
        int adUnitHourRequestCount = failBean != null ? failBean.hourSourceRequestCount : 0;
        int adUnitHourShowFailCount = failBean != null ? failBean.hourSourceShowCount : 0;

        boolean isAdunitRequestLimit = false;
        // Result code reported to AdEventManager for the rule that blocked the unit: 2 day cap, 3
        // hour cap, 7 request failures, 8 show failures, 4 interval, 6 own-ad limits. It stays 1
        // for a missing provider or unit id.
        int isAllowLoad = 1;
        AdError errorCode;
        // The rules are tested in order and only the first match applies, so a unit over both its
        // day and hour caps is reported as a day-cap block.
        if (adUnit.getAdProviderType() == null || TextUtils.isEmpty(adUnit.getUnitId())) {
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "adProviderType or unitId is null", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("300");
            isAdunitRequestLimit = true;
        } else if (adUnit.capsByDay > 0 && dayShowCount >= adUnit.capsByDay) {
            isAdunitRequestLimit = true;
            // 每天展示拦截
            isAllowLoad = 2;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "AdUnit Out of capsByDay", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "adUnit Out of capsByDay");
        } else if (adUnit.capsByHour > 0 && hourShowCount >= adUnit.capsByHour) {
            isAdunitRequestLimit = true;
            // 每小时展示拦截
            isAllowLoad = 3;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "AdUnit Out of capsByHour", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "adUnit Out of capsByHour");
        } else if (adUnit.requestFailureLimitHour > 0 && adUnitHourRequestCount >= adUnit.requestFailureLimitHour) {
            // 每小时加载失败拦截
            isAdunitRequestLimit = true;
            isAllowLoad = 7;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "AdUnit Out of capsByHour RequestFailure", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "adUnit Out of capsByHour RequestFailure");
        } else if (adUnit.showFailureLimitHour > 0 && adUnitHourShowFailCount >= adUnit.showFailureLimitHour) {
            // 每小时展示失败拦截
            isAdunitRequestLimit = true;
            isAllowLoad = 8;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "AdUnit Out of capsByHour ShowFailure", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "adUnit Out of capsByHour ShowFailure");
        } else if (lastShowTime > 0 && (System.currentTimeMillis() - lastShowTime) < adUnit.getShowIntervalMs()) {
            // in showInterval pacing判断
            isAdunitRequestLimit = true;
            isAllowLoad = 4;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "AdUnit in showInterval pacing", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("304", "adUnit in showInterval pacing");
        } else if (!adPlacementForAdTrackInfo.isPreLoad() && AdShowIntervalManager.getInstance().isAdUnitInShowInterval(mApplicationContext, requestId, adUnit)) {
            // 非预加载，验证显示间隔拦截
            isAdunitRequestLimit = true;
            isAllowLoad = 4;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "AdUnit In ShowInterval", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("304", "AdUnit In ShowInterval");
        } else if (AdProviderType.OWN.equals(adUnit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdInShowLimit(mApplicationContext, requestId, adUnit)) {
            // 自己的广告展示次数限制
            isAdunitRequestLimit = true;
            isAllowLoad = 6;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "OwnAdLimitManager Out of ShowInLimit", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "OwnAdLimitManager Out of ShowInLimit");
        } else if (AdProviderType.OWN.equals(adUnit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(mApplicationContext, requestId, adUnit)) {
            // 自己的广告天展示拦截
            isAdunitRequestLimit = true;
            isAllowLoad = 6;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "OwnAdLimitManager Out of ShowDailyInLimit", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "OwnAdLimitManager Out of ShowDailyInLimit");
        } else if (AdProviderType.OWN.equals(adUnit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdInClickLimit(mApplicationContext, requestId, adUnit)) {
            // 自己的广告点击拦截
            isAdunitRequestLimit = true;
            isAllowLoad = 6;
            CommonSDKUtil.adUnitLogWhenCap(requestId, adPlacementForAdTrackInfo, "OwnAdLimitManager Out of ClickInLimit", adUnit, hourShowCount, dayShowCount, adUnitHourRequestCount, adUnitHourShowFailCount);
            errorCode = ErrorCode.getErrorCode("303", "OwnAdLimitManager Out of ClickInLimit");
        } else {
            // Reaching the last branch means the unit passed every rule. For an OWN unit that
            // passes, the recommendation choice is recorded as part of this check.
            if (AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                //记录自有广告的推荐选择
                OwnAdLimitManager.getInstance().chooseOwnAdInRecommend(mApplicationContext, requestId, adUnit);
            }
            return false;
        }

        // Each blocking branch has set the flag, so every blocked unit produces exactly one source
        // load-fail event, with a duration of zero.
        if (isAdunitRequestLimit) {
            AdEventManager.onAdsourceLoadFail(adPlacementForAdTrackInfo, adUnit, -1, isAllowLoad, errorCode, 0L);
        }

        return true;

    }


    /**
     * 解析广告的config字段数据
     *
     * @param baseAdParam
     * @param adPlacement
     */
    private void parseConfigValue(AdParam.Base baseAdParam, AdPlacement adPlacement) {
        try {
            // The format code picks which config bean to parse and which AdParam subtype
            // baseAdParam is cast to. Any exception, including a failed cast, is printed and
            // leaves the parameter as far as it got.
            switch (adPlacement.getFormat()) {
                case 0:
                    AdFillBannerBean adFillBannerBean = ConfigConverter.getAdFillBannerBean(adPlacement.getConfigValue());
                    // A config that fails to parse ends the whole method, so no unit or parameter
                    // values are changed for this format.
                    if (adFillBannerBean == null) {
                        //解析失败
                        return;
                    }
                    AdParam.Banner bannerParamTemp = (AdParam.Banner) baseAdParam;

                    boolean autoRefresh = adPlacement.getAutoRefreshIntervalMs() == 0 ? true : false;
                    bannerParamTemp.setRefresh(autoRefresh);

                    List<AdPlacement.AdUnit> bannerAdUnitList = adPlacement.getAdUnitList();
                    if (bannerAdUnitList == null || bannerAdUnitList.isEmpty()) {
                        return;
                    }
                    for (AdPlacement.AdUnit adUnit : bannerAdUnitList) {
                        if (adUnit != null) {

                            // A positive placement refresh interval is copied onto each unit. Zero
                            // or less leaves the unit's own value unchanged.
                            if (adPlacement.getAutoRefreshIntervalMs() > 0) {
                                adUnit.setRefreshInterval(adPlacement.getAutoRefreshIntervalMs());
                            }
                            // Config values are in seconds and are turned into milliseconds.
                            // Example: highPriceAutoRefresh 30 becomes 30000, while 0 is skipped
                            // and keeps the unit's existing value.
                            int highPriceAutoRefreshIntervalTemp = adFillBannerBean.highPriceAutoRefresh * 1000;
                            if (highPriceAutoRefreshIntervalTemp > 0) {
                                adUnit.setHighPriceAutoRefresh(highPriceAutoRefreshIntervalTemp);
                            }
                            // The price thresholds are copied without any check, unlike the
                            // refresh intervals, which are copied only when positive.
                            adUnit.setHighPrice(adFillBannerBean.highPrice);

                            int midPriceAutoRefreshIntervalTemp = adFillBannerBean.midPriceAutoRefresh * 1000;
                            if (midPriceAutoRefreshIntervalTemp > 0) {
                                adUnit.setMidPriceAutoRefresh(midPriceAutoRefreshIntervalTemp);
                            }
                            adUnit.setMidPrice(adFillBannerBean.midPrice);

                        }
                    }

                    break;
                case 1:
                    AdFillSplashBean adFillSplashBean = ConfigConverter.getAdFillSplashBean(adPlacement.getConfigValue());
                    if (adFillSplashBean == null) {
                        //解析失败
                        return;
                    }
                    AdParam.Splash splashParamTemp = (AdParam.Splash) baseAdParam;
                    // Example: showTime 5 gives a 5000 ms splash timeout. Zero or a negative value
                    // keeps the parameter's existing timeout.
                    int timeout = adFillSplashBean.showTime * 1000;
                    if (timeout > 0) {
                        splashParamTemp.setTimeOut(timeout);
                    }
                    // Config flags here use 1 for true, and any other value, including 0, gives
                    // false.
                    splashParamTemp.setHuaweiNativeFullScreenClick(adFillSplashBean.isFullScreenClick == 1 ? true : false);
                    break;
                case 2:
                    AdFillInterstitialBean adFillInterstitialBean = ConfigConverter.getAdFillInterstitialBean(adPlacement.getConfigValue());
                    if (adFillInterstitialBean == null) {
                        //解析失败
                        return;
                    }
                    AdParam.Interstitial interstitialParamTemp = (AdParam.Interstitial) baseAdParam;

                    if (adFillInterstitialBean.showTime > 0) {
                        interstitialParamTemp.setTimeOut(adFillInterstitialBean.showTime * 1000);
                    }

                    // closeType 1 turns on auto close and any other value turns it off. The
                    // full-view click flag follows the same rule.
                    interstitialParamTemp.setAutoClose(adFillInterstitialBean.closeType == 1 ? true : false);
                    interstitialParamTemp.setHuaweiNativeFullScreenClick(adFillInterstitialBean.isFullViewClick == 1 ? true : false);
                    break;
                case 3:
                    ConfigConverter.getAdFillFullVideoBean(adPlacement.getConfigValue());
                    break;
                case 4:
                    ConfigConverter.getAdFillRewardedVideoBean(adPlacement.getConfigValue());
                    break;
                case 5:
                    ConfigConverter.getAdFillNativeBean(adPlacement.getConfigValue());
                    break;
                case 6:
                    AdFillVideoPatchBean adFillVideoPatchBean = ConfigConverter.getAdFillVideoPatchBean(adPlacement.getConfigValue());
                    if (adFillVideoPatchBean == null) {
                        //解析失败
                        return;
                    }
                    AdParam.VideoPatch videoPatchParamTemp = (AdParam.VideoPatch) baseAdParam;

                    // Picture and video show times are converted from seconds and applied only
                    // when positive. The skip button time is always applied, so 0 sets it to 0 ms.
                    if (adFillVideoPatchBean.picShowTime > 0) {
                        videoPatchParamTemp.setPicShowTime(adFillVideoPatchBean.picShowTime * 1000);
                    }
                    videoPatchParamTemp.setPicIsSkip(adFillVideoPatchBean.picIsSkip == 1 ? true : false);
                    if (adFillVideoPatchBean.videoShowTime > 0) {
                        videoPatchParamTemp.setVideoShowTime(adFillVideoPatchBean.videoShowTime * 1000);
                    }
                    videoPatchParamTemp.setVideoIsSkip(adFillVideoPatchBean.videoIsSkip == 1 ? true : false);
                    videoPatchParamTemp.setMute(adFillVideoPatchBean.isSound == 1 ? true : false);
                    videoPatchParamTemp.setSkipShowTime(adFillVideoPatchBean.skipButtonTime * 1000);
                    videoPatchParamTemp.setHuaweiNativeFullScreenClick(adFillVideoPatchBean.isFullViewClick == 1 ? true : false);

                    break;
                case 7:
                    ConfigConverter.getAdFillFloatingBannerBean(adPlacement.getConfigValue());
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载完成，重置加载状态
     */
    public void setLoaded() {
        // Called when a load finishes: it clears both the loading flag and the fail-interval state
        // so a new load is not rejected with 305 by the flag.
        mIsInLoadFailInterval = false;
        mLoadFailStartTime = 0L;
        mIsLoading = false;
    }

    public void setLoadFail(AdError adError) {
        // The fail-interval start is recorded only the first time after a success, and only while
        // the placement is still registered. mIsLoading is cleared in every case.
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
        if (mIsInLoadFailInterval == false && adPlacement != null) {
            mIsInLoadFailInterval = true;
            mLoadFailStartTime = System.currentTimeMillis();
        }
        mIsLoading = false;
    }

    /**
     * 是否正在加载中
     */
    public boolean isLoading() {
        // The flag alone is not enough: even when it is false, the current request's mediation
        // manager may still be running.
        if (mIsLoading) {
            LogUtil.iP(mPlacementId, TAG, () -> "isLoading mIsLoading true");
            return true;
        }

        if (TextUtils.isEmpty(mRequestId)) {
            return false;
        }

        // Only the entry for the latest request id is checked. Since enterWaterfallList resets the
        // map to one entry, that entry is normally the current manager unless
        // removeMediationManager removed it.
        BaseMediationManager baseMediationManager = mHistoryMediationManager.get(mRequestId);
        if (baseMediationManager != null && !baseMediationManager.hasFinishLoad()) {
            LogUtil.iP(mPlacementId, TAG, () -> "isLoading mediationManager.hasFinishLoad() false, mRequestId:" + mRequestId);
            return true;
        }
        return false;

    }

    private void onCallbackFail(AdTrackInfo adTrackInfo, Throwable adStatusException, LoadParams loadParams) {
        AdError adError;
        // An AdStatusException already carries the error chosen by the limit checks. Any other
        // throwable becomes error 100 with its stack trace as the message.
        if (adStatusException instanceof AdStatusException) {
            adError = ((AdStatusException) adStatusException).adError;
        } else {
            adError = ErrorCode.getErrorCode("100", "100", StackTraceUtil.getString(adStatusException));
        }
        onCallbackFail(adTrackInfo, adError, loadParams);
    }

    private void onCallbackFail(AdTrackInfo adTrackInfo, AdError adError, LoadParams loadParams) {
        StackTraceUtil.printStack(mPlacementId);
        final LoadParams formatLoadParams = loadParams;
        // The listener is always called on the UI thread, while the tracking and event reports
        // below run at once on the calling thread, usually the worker thread.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                onCallbackInternalError(formatLoadParams, adError);
            }
        });
        // The tracking info is marked as not loaded before the SDK load-fail event is sent, so the
        // event reflects the failure.
        adTrackInfo.setLoad(false);
        AdEventManager.onSdkLoadFail(adTrackInfo, adError);
    }


    /**
     * 判断广告是否已经加载好
     */
    public boolean isLoaded(boolean isConsume) {
        // No waterfall has started yet, so nothing can be loaded.
        if (mMediaionManager == null) {
            return false;
        }
        AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        //加个广告播放限制
        if (checkLimitForIsLoaded(adCacheBean)) {
            if (isConsume) {
                AdTrackInfo adTrackInfo = null;
                if (adCacheBean != null && adCacheBean.getBaseHelper() != null && adCacheBean.getBaseHelper().getTrackingInfo() != null) {
                    adTrackInfo = adCacheBean.getBaseHelper().getTrackingInfo();
                    adTrackInfo.setAdError(ErrorCode.getErrorCode("315"));
                }
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(105, adTrackInfo);//这里可能获取不到
            }
            return false;
        }
        // Delegates to the current mediation manager only after the limit check passes, so
        // isConsume reaches the manager only for an ad that may be shown.
        return mMediaionManager.isLoaded(isConsume);
    }

    /**
     * 判断广告是否有可用的（BAdInfo）
     *
     * @return
     */
    public BAdInfo getAvailableBAdInfo() {
        // Returns null until the first waterfall creates a mediation manager.
        if (mMediaionManager == null) {
            return null;
        }
        return mMediaionManager.getAvailableBAdInfo();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Clears only the cache entry for this placement and scene. The mediation managers and the
        // loading state are left as they are.
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
    }

    /**
     * 播放广告前的广告限制判断
     * @return 返回为true就是判断需要拦截，不能播放
     */
    public boolean checkLimitForIsLoaded(AdCacheBean adCacheBean) {
        // Without a cache entry carrying tracking info, nothing is checked and playback is
        // allowed.
        if (adCacheBean == null || adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getTrackingInfo() == null) {
            return false;
        }
        AdTrackInfo adTrackInfo = adCacheBean.getBaseHelper().getTrackingInfo();

        try {
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
            // The cache-only variants are used here, unlike enterWaterfallList, so this playback
            // check reads the cached impression and failure data.
            PlacementImpressionBean placementImpressionBean = AdLimitManager.getInstance(mApplicationContext).getPlacementImpressionInfoFromCache(mPlacementId);
            FailBean failBean = AdFailManager.getInstance(mApplicationContext).getFailBeanWithPlacementIdFromCache(mPlacementId);
            //广告位的限制
            checkLimitForAdPlacement(mPlacementId, adPlacement, placementImpressionBean, failBean, adTrackInfo, true);
            return false;
        } catch (AdStatusException e) {
            AdError adError = e.adError;
            AdEventManager.onSdkLoadFail(adTrackInfo, adError);
            // Error 304 (show interval) keeps the cached ad so it can play once the interval ends.
            // Cap errors (303) clear the cache because the ad cannot be shown for the rest of the
            // cap period.
            if (!"304".equals(adError.getCode())) {//拦截如果不是播放间隔，就清除广告缓存
                AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
            }
            return true;
        } catch (Throwable e) {
            //其他异常也拦截播放
            return true;
        }
    }

    public void destroy(Context context) {
        // Unregisters the parameter, manager and placement for this placement and scene, then
        // clears the cache, before tearing down the mediation managers.
        AdPlacementManager.getInstance().removeAdParam(mPlacementId, mScene);
        AdPlacementManager.getInstance().removeAdManager(mPlacementId, mScene);
        AdPlacementManager.getInstance().removeAdPlacement(mPlacementId, mScene);
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
        try {
            if (mMediaionManager != null) {
                mMediaionManager.destroy(context);
            }
            // The entry under mRequestId is the current manager, which was destroyed just above.
            // It is removed first so the loop does not destroy it a second time.
            if (mHistoryMediationManager.containsKey(mRequestId)) {
                mHistoryMediationManager.remove(mRequestId);
            }
            for (BaseMediationManager baseMediationManager : mHistoryMediationManager.values()) {
                if (baseMediationManager != null) {
                    baseMediationManager.destroy(context);
                }
            }
            // After destroy the history is empty. mMediaionManager is still set, so isLoaded and
            // pause keep delegating to the destroyed manager.
            mHistoryMediationManager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclasses return the mediation manager for their ad format. It is called once for each
     * waterfall that passes the limits, and the result replaces mMediaionManager.
     */
    public abstract BaseMediationManager createFormatMediationManager(LoadParams loadParams);

    public void loadAd(Context context, AdPlacement adPlacement, T param, LoadListener loadListener,boolean isPreload) {
        // Third-party units are removed from the caller's placement here before it is wrapped in
        // LoadParams. The change lasts beyond this load because the placement's own list is
        // edited.
        limiteThirdAd(adPlacement);
        Context contextTemp = context;
        // A null context falls back to the stored application context, so LoadParams always gets
        // the best context available.
        if (contextTemp == null) {
            contextTemp = mApplicationContext;
        }
        loadAd(contextTemp, new LoadParams(contextTemp, adPlacement, param, loadListener,isPreload));
    }

    //开启了限制三方广告才生效
    public void limiteThirdAd(AdPlacement adPlacement) {
        // With third-party limiting on, only WEMEDIA, OWN and units without a provider type
        // remain. The placement's own list is changed. The loop walks a snapshot of the list, so
        // removing entries during the loop does not throw.
        if (BBAdPlatform.getInstance().getAdConfig().isLimitThirdAd()) {
            if (adPlacement != null && adPlacement.getAdUnitList() != null) {
                Iterator<AdPlacement.AdUnit> iterator = new ArrayList<>(adPlacement.getAdUnitList()).iterator();
                List<AdPlacement.AdUnit> removeList = new ArrayList();
                while (iterator.hasNext()) {
                    AdPlacement.AdUnit adUnit = iterator.next();
                    if (adUnit != null && adUnit.getAdProviderType() != null && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType()) && !AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                        removeList.add(adUnit);
                    }
                    if (!removeList.isEmpty()) {
                        adPlacement.getAdUnitList().removeAll(removeList);
                    }
                }
            }
        }
    }

    /**
     * 外部调用入口
     *
     * @param context
     * @param loadParams
     */
    public void loadAd(Context context, final LoadParams loadParams) {
        // The network check runs on the calling thread. When offline, error 201 is sent to the
        // listener on the UI thread and no request id or tracking info is created.
        if (!NetworkUtils.isNetActive()) {
            final LoadParams formatLoadParams = loadParams;
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    AdError errorCode = ErrorCode.getErrorCode("201");
                    onCallbackInternalError(formatLoadParams, errorCode);
                }
            });
            return;
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // Each attempt gets a new request id, made before validation so that even a
                // rejected load has tracking info tied to an id.
                final String requestId = SDKUtil.createRequestId();
                AdPlacement adPlacement = loadParams.getAdPlacement();
                // A missing placement or placement id fails with error 401 and reason 18, before
                // any registration or loading-state check.
                if (adPlacement == null || mPlacementId == null) {
                    AdTrackInfo adTrackInfo = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList(requestId, mPlacementId, adPlacement, false, loadParams.isPreload());
                    AdError errorCode = ErrorCode.getErrorCode("401");
                    adTrackInfo.setReason(18);
                    onCallbackFail(adTrackInfo, new AdStatusException(errorCode), loadParams);
                    return;
                }
                LogUtil.iP(mPlacementId, TAG, () -> "loadAd:\n" + JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson()));
                AdParam.Base adParam = loadParams.getParam();
                // Each load starts with a new synchronized list on the parameter, so values from
                // an earlier load are not carried over and worker callbacks can add to it at the
                // same time.
                adParam.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
                getParamFromAdPlacement(adParam, adPlacement);
                // The placement and parameter are registered before the busy check, so a load
                // rejected with 305 still replaces the registered ones.
                AdPlacementManager.getInstance().addAdPlacement(mPlacementId, mScene, adPlacement);
                AdPlacementManager.getInstance().addAdParam(mPlacementId, mScene, adParam);
                onCreateRequestId(requestId);
                AdTrackInfo adTrackInfo = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList(requestId, mPlacementId, adPlacement, false, loadParams.isPreload());
                // A load that is still running rejects the new one with error 305 and reason 14,
                // and the running waterfall keeps going.
                if (isLoading()) {
                    AdError errorCode = ErrorCode.getErrorCode("305");
                    adTrackInfo.setReason(14);
                    onCallbackFail(adTrackInfo, new AdStatusException(errorCode), loadParams);
                } else {
                    //通知所有历史的MediationManager取消返回结果
                    if (mHistoryMediationManager != null && !mHistoryMediationManager.isEmpty()) {
                        Collection<BaseMediationManager<T>> values = mHistoryMediationManager.values();
                        for (BaseMediationManager<T> value : values) {
                            LogUtil.iP(mPlacementId, TAG, () -> "BaseAdManager loadAd mHistoryMediationManager mediationManager:" + System.identityHashCode(value));
                            value.notifyCancelReturnResult();
                        }
                    }
                    enterWaterfallList(context, mPlacementId, requestId, adPlacement, adTrackInfo, loadParams);
                }
            }
        });
    }

    /**
     * 暂停
     *
     * @param activity
     */
    public void pause(Activity activity) {
        // Ignored until a waterfall has created a manager. Only the current manager is paused, not
        // the older managers kept in the history.
        if (mMediaionManager == null) {
            return;
        }
        mMediaionManager.pause(activity);
    }

    /**
     * 恢复
     *
     * @param activity
     */
    public void resume(Activity activity) {
        // Like pause, this does nothing before the first waterfall and affects only the current
        // manager.
        if (mMediaionManager == null) {
            return;
        }
        mMediaionManager.resume(activity);
    }

    public void close(Context context) {
        // Closing needs a prior setMediaionManagerAfterShow call, and the reference is cleared
        // after use, so a second close only logs an error.
        if (mMediaionManagerAfterShow == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close mMediaionGroupManagerAfterShow is null");
            return;
        }
        mMediaionManagerAfterShow.close(context);
        mMediaionManagerAfterShow = null;
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        // Same one-shot rule as the other close, for native ads, which pass the bean to close.
        if (mMediaionManagerAfterShow == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close adNativeBean mMediaionManagerAfterShow is null");
            return;
        }
        mMediaionManagerAfterShow.close(context, adNativeBean);
        mMediaionManagerAfterShow = null;
    }

    /**
     * 是否只有自媒体广告加载成功而其他广告失败
     */
    public boolean isWeMediaSuccessAndOtherFail() {
        try {
            // Looks up the registered placement again instead of using the current manager, so it
            // reflects the units as last registered by loadAd.
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
            if (adPlacement == null) {
                return false;
            }

            List<AdPlacement.AdUnit> adUnitListTemp = adPlacement.getAdUnitList();
            if (adUnitListTemp != null && !adUnitListTemp.isEmpty()) {
                // A placement whose only unit is WEMEDIA returns false, because there are no other
                // providers that could have failed.
                if (adUnitListTemp.size() == 1 && AdProviderType.WEMEDIA.equals(adUnitListTemp.get(0).getAdProviderType())) {
                    //只有一个媒体
                    return false;
                }
            } else {
                return false;
            }
            List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
            // The first non-null WEMEDIA unit decides the answer. A placement with no WEMEDIA unit
            // falls through and returns false.
            for (AdPlacement.AdUnit adUnitTemp : adUnitList) {
                if (adUnitTemp != null && adUnitTemp.getAdProviderType() != null && adUnitTemp.getAdProviderType() == AdProviderType.WEMEDIA) {
                    ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> cacheAdCacheBeanMap = AdCacheManager.getInstance().getCacheAdCacheBeanMap(mPlacementId, mScene);
                    if (cacheAdCacheBeanMap == null || cacheAdCacheBeanMap.isEmpty()) {
                        return false;
                    }
                    AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
                    // True only when the cache holds exactly one entry and the current cache entry
                    // came from a WEMEDIA unit. Example: two cached entries give false even if one
                    // of them is WEMEDIA.
                    return cacheAdCacheBeanMap.size() == 1 && cache != null && cache.getBaseHelper() != null && cache.getBaseHelper().getAdUnit() != null && AdProviderType.WEMEDIA.equals(cache.getBaseHelper().getAdUnit().getAdProviderType());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setMediaionManagerAfterShow(BaseMediationManager mediaionManagerAfterShow) {
        // Records which mediation manager's ad was shown, so the next close call goes to that
        // manager and not to mMediaionManager, which a newer load may have replaced.
        mMediaionManagerAfterShow = mediaionManagerAfterShow;
    }

    /**
     * 创建requestId回调
     *
     * @param requestId
     */
    public void onCreateRequestId(final String  requestId) {

    }

    /**
     * If this removes the entry for mRequestId, isLoading no longer sees that manager and relies
     * on mIsLoading alone.
     */
    public void removeMediationManager(String requestId) {
        mHistoryMediationManager.remove(requestId);
    }

    public void onCallbackInternalError(LoadParams loadParams, AdError errorCode) {
        // Callers post this to the UI thread. A null listener means the failure is dropped with no
        // callback, while tracking has already been recorded.
        if (loadParams.getListener() != null) {
            loadParams.getListener().onFail(errorCode);
        }
    }
}
