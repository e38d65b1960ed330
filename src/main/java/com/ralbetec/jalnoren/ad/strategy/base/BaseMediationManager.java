package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2SHeadBiddingHandler;
import com.ralbetec.jalnoren.ad.strategy.c2s.HeadBiddingRequest;
import com.ralbetec.jalnoren.ad.strategy.c2s.IBiddingRequestCallback;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the waterfall of one placement request. Units are requested in waterfall order (priority,
 * then price, both descending), a tier of at most hierarchyLimit units at a time; the next tier
 * starts when the whole tier has failed or when the tier's interval runs out. C2S bidding units
 * are priced first (bounded by the bidding wait time) and join the order with their bid price.
 * The result is the first unit in waterfall order that fills, once every unit ranked above it has
 * failed; every fill is also put into AdCacheManager, which is what show takes ads from.
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {
    protected static final String TAG = "SDK";
    static final int DEFAULT_HIERARCHY_LIMIT = 2;
    static final long DEFAULT_HIERARCHY_INTERVAL = 3000L;
    static final long DEFAULT_HB_WAITING_TIME = 2000L;
    /**
     * Minutes an ad stays cached when its unit gives no cache time.
     */
    static final long DEFAULT_CACHE_MINUTES = 30L;

    protected final Class<T> mParamClass;
    protected final Context mApplicationContext;
    protected String mPlacementId;
    protected String mRequestId;
    protected String mScene;
    protected AdPlacement mAdPlacement;
    protected LoadParams mLoadParams;
    private BaseAdLoadManager<T> mAdLoadManager;

    final List<AdPlacement.AdUnit> mRequestWaitingList = Collections.synchronizedList(new ArrayList<>());
    final List<AdPlacement.AdUnit> mRequestingList = new CopyOnWriteArrayList<>();
    private final List<AdPlacement.AdUnit> mWaterfallOrder = new CopyOnWriteArrayList<>();
    private final Map<AdPlacement.AdUnit, LoadedAd> mLoaded = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<AdPlacement.AdUnit, Boolean> mFailed = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<AdPlacement.AdUnit, AdTrackInfo> mTrackInfos = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<AdPlacement.AdUnit, Long> mRequestStart = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<AdPlacement.AdUnit, AdParam.Base> mBidParams = Collections.synchronizedMap(new IdentityHashMap<>());
    private final List<AdPlacement.AdUnit> mBiddingList = new CopyOnWriteArrayList<>();
    private final List<AdPlacement.AdUnit> mBidWinners = new CopyOnWriteArrayList<>();

    volatile boolean mHasReturnResult;
    private volatile boolean mCancelReturnResult;
    private volatile boolean mBiddingFinished = true;
    int mCurrentHierarchyLevel;
    final Map<Integer, Runnable> mHierarchyOverTimeRunnableMap = new ConcurrentHashMap<>();
    long mHBWaitingToRequestTime = DEFAULT_HB_WAITING_TIME;
    private Runnable mBiddingTimeoutRunnable;
    private AdError mLastError;

    private T mShownParam;
    private SoftReference<ViewGroup> mShowParent;

    private static class LoadedAd {
        final AdParam.Base param;
        final List<AdNativeBean> adNativeBeans;

        LoadedAd(AdParam.Base param, List<AdNativeBean> adNativeBeans) {
            this.param = param;
            this.adNativeBeans = adNativeBeans;
        }
    }

    /**
     * Given to the platform with each unit request. Only the first of onLoad and onFail counts.
     */
    public class LoadListener {
        private final AdPlacement.AdUnit mAdUnit;
        private final AdParam.Base mParam;
        private final AtomicBoolean mDone = new AtomicBoolean(false);

        LoadListener(AdPlacement.AdUnit adUnit, AdParam.Base param) {
            mAdUnit = adUnit;
            mParam = param;
        }

        public void onLoad(AdParam.Base param, List<AdNativeBean> adNativeBeans) {
            if (mDone.compareAndSet(false, true)) {
                onAdUnitLoaded(mAdUnit, param != null ? param : mParam, adNativeBeans);
            }
        }

        public void onFail(AdError adError) {
            if (mDone.compareAndSet(false, true)) {
                onAdUnitFail(mAdUnit, adError);
            }
        }
    }

    public BaseMediationManager(Class<T> paramClass, Context context) {
        mParamClass = paramClass;
        mApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The load manager whose loading state this request ends.
     */
    public void setAdLoadManager(BaseAdLoadManager<T> adLoadManager) {
        mAdLoadManager = adLoadManager;
    }

    // ------------------------------------------------------------------ format hooks

    protected abstract void close(Context context, T adParam);

    public abstract void destroy(Context context, T adParam);

    protected abstract boolean isLoaded(T adParam);

    protected abstract boolean show(Activity activity, T adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean);

    /**
     * Requests one unit from the platform. Subclasses call super first, then the platform load,
     * and report through loadListener.
     */
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        LogUtil.iP(mPlacementId, TAG, () -> "loadAd unit:" + adParam.getAdUnitId() + " provider:" + adParam.getAdProviderType());
    }

    /**
     * The container given to the latest show with a parent (splash, video patch, banner, native).
     */
    protected ViewGroup getShowParent() {
        return mShowParent != null ? mShowParent.get() : null;
    }

    // ------------------------------------------------------------------ waterfall

    public void init(String placementId, String requestId, AdPlacement adPlacement, LoadParams loadParams, String scene,
                     List<AdPlacement.AdUnit> c2sBiddingAdUnits, List<AdPlacement.AdUnit> normalBiddingAdUnits) {
        synchronized (this) {
            mPlacementId = placementId;
            mRequestId = requestId;
            mAdPlacement = adPlacement;
            mLoadParams = loadParams;
            mScene = scene;
            List<AdPlacement.AdUnit> waterfall = new ArrayList<>(normalBiddingAdUnits);
            List<AdPlacement.AdUnit> bidding = new ArrayList<>();
            for (AdPlacement.AdUnit unit : c2sBiddingAdUnits) {
                // Bidding units without client-side pricing keep their configured price.
                if (AdBusinessUtils.isPriceC2SMode(loadParams.getParam().getClass(), unit.getAdProviderType(), unit.getHybridType())) {
                    bidding.add(unit);
                } else {
                    waterfall.add(unit);
                }
            }
            mWaterfallOrder.addAll(sortWaterfall(waterfall));
            if (bidding.isEmpty()) {
                startWaterfall();
            } else {
                startBidding(bidding);
            }
        }
    }

    /**
     * Priority descending, then price descending; equal units keep their configured order.
     */
    static List<AdPlacement.AdUnit> sortWaterfall(List<AdPlacement.AdUnit> units) {
        List<AdPlacement.AdUnit> sorted = new ArrayList<>(units);
        Collections.sort(sorted, (o1, o2) -> {
            if (o1.getPriority() != o2.getPriority()) {
                return Integer.compare(o2.getPriority(), o1.getPriority());
            }
            return Float.compare(o2.getPrice(), o1.getPrice());
        });
        return sorted;
    }

    private void startBidding(List<AdPlacement.AdUnit> bidding) {
        mBiddingFinished = false;
        mBiddingList.addAll(bidding);
        mBiddingTimeoutRunnable = new BaseMediationManager$4(this);
        ThreadHelper.postWorkHandleThread(mBiddingTimeoutRunnable, mHBWaitingToRequestTime);
        IBiddingRequestCallback callback = new IBiddingRequestCallback() {
            @Override
            public void onSuccess(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base param) {
                onBidResult(requestId, adUnit, param);
            }

            @Override
            public void onFailed(String requestId, AdPlacement.AdUnit adUnit) {
                onBidResult(requestId, adUnit, null);
            }
        };
        for (AdPlacement.AdUnit unit : bidding) {
            new C2SHeadBiddingHandler(new HeadBiddingRequest(mApplicationContext, mPlacementId, mRequestId, mLoadParams))
                    .startBidRequest(unit, callback);
        }
    }

    private synchronized void onBidResult(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base param) {
        if (mBiddingFinished || !mBiddingList.remove(adUnit) || !requestId.equals(mRequestId)) {
            return;
        }
        if (param != null && adUnit.getPrice() > 0) {
            mBidParams.put(adUnit, param);
            mBidWinners.add(adUnit);
        }
        if (mBiddingList.isEmpty()) {
            finishAllBiddingProcess(false);
        }
    }

    /**
     * Ends bidding (all answered, or the wait ran out) and starts the waterfall with the priced
     * units. Units still bidding at a timeout are dropped from this request.
     */
    synchronized void finishAllBiddingProcess(boolean isTimeout) {
        if (mBiddingFinished) {
            return;
        }
        mBiddingFinished = true;
        if (mBiddingTimeoutRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mBiddingTimeoutRunnable);
            mBiddingTimeoutRunnable = null;
        }
        if (isTimeout) {
            for (AdPlacement.AdUnit unit : mBiddingList) {
                AdEventManager.onAdsourceLoadFail(trackInfo(unit), unit, -1, 1, ErrorCode.getErrorCode("301", "bidding timeout"), mHBWaitingToRequestTime);
            }
            mBiddingList.clear();
        }
        List<AdPlacement.AdUnit> all = new ArrayList<>(mWaterfallOrder);
        all.addAll(mBidWinners);
        mWaterfallOrder.clear();
        mWaterfallOrder.addAll(sortWaterfall(all));
        startWaterfall();
    }

    private void startWaterfall() {
        mRequestWaitingList.clear();
        mRequestWaitingList.addAll(mWaterfallOrder);
        mCurrentHierarchyLevel = 0;
        addAdSourceToRequestingPool();
    }

    private void addAdSourceToRequestingPool() {
        new BaseMediationManager$3(this, DEFAULT_HIERARCHY_LIMIT, DEFAULT_HIERARCHY_INTERVAL).run();
    }

    boolean hasFinishAllRequest() {
        return mRequestWaitingList.isEmpty() && mRequestingList.isEmpty();
    }

    /**
     * Posts the timer of one tier: when it fires and that tier is still the current one, the next
     * tier starts; when no tier is left, the best fill so far is returned without waiting for the
     * units still loading.
     */
    Runnable hierarchyOvertimeLoad(int level, long interval, int limit) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    mHierarchyOverTimeRunnableMap.remove(level);
                    if (mHasReturnResult || mCancelReturnResult || level != mCurrentHierarchyLevel) {
                        return;
                    }
                    if (!mRequestWaitingList.isEmpty()) {
                        mCurrentHierarchyLevel++;
                        addAdSourceToRequestingPool();
                    } else {
                        tryReturnResult(true);
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, interval);
        return runnable;
    }

    void removeHierarchyOverTimeRunnable(int level) {
        Runnable runnable = mHierarchyOverTimeRunnableMap.remove(level);
        if (runnable != null) {
            ThreadHelper.removeWorkHandleThread(runnable);
        }
    }

    private void removeAllHierarchyOverTimeRunnable() {
        for (Integer level : new ArrayList<>(mHierarchyOverTimeRunnableMap.keySet())) {
            removeHierarchyOverTimeRunnable(level);
        }
    }

    private AdTrackInfo trackInfo(AdPlacement.AdUnit unit) {
        AdTrackInfo info = mTrackInfos.get(unit);
        if (info == null) {
            info = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList(mRequestId, mPlacementId, mAdPlacement, false,
                    mLoadParams != null && mLoadParams.isPreload());
            TrackingInfoUtil.fillTrackingInfoInIsRequestLimit(mAdPlacement, info, unit);
            mTrackInfos.put(unit, info);
        }
        return info;
    }

    /**
     * A unit cached from an earlier request (of any placement) counts as filled at once.
     */
    void startAdRequest(AdPlacement.AdUnit unit) {
        AdTrackInfo info = trackInfo(unit);
        mRequestStart.put(unit, System.currentTimeMillis());
        if (mAdPlacement.isEnableCache()) {
            AdCacheBean cache = AdCacheManager.getInstance().queryCacheIfExist(mPlacementId, unit, mScene);
            if (cache != null) {
                new BaseMediationManager$6(this, unit, cache.getParam(), info, cache).run();
                return;
            }
        }
        AdParam.Base param = mBidParams.get(unit);
        if (param == null) {
            param = createParam(mLoadParams.getParam(), unit);
        }
        if (param == null) {
            onAdUnitFail(unit, ErrorCode.getErrorCode("100", "param of unit"));
            return;
        }
        try {
            loadAd(mLoadParams.getContext(), param, new LoadListener(unit, param));
        } catch (Exception e) {
            LogUtil.eP(mPlacementId, TAG, () -> "startAdRequest " + e);
            onAdUnitFail(unit, ErrorCode.getErrorCode("100", String.valueOf(e.getMessage())));
        }
    }

    /**
     * A copy of the placement's param with the unit's provider and ids; the copy is added to the
     * placement param's list of unit params.
     */
    AdParam.Base createParam(AdParam.Base base, AdPlacement.AdUnit adUnit) {
        try {
            AdParam.Base param = (AdParam.Base) base.clone();
            param.setAdProviderType(adUnit.getAdProviderType());
            param.setAppId(adUnit.getAppId());
            param.setAppKey(adUnit.getAppKey());
            param.setAdUnitId(adUnit.getUnitId());
            param.setTriggerType(adUnit.getTriggerType());
            param.setHybridType(adUnit.getHybridType());
            param.setPlacementId(mPlacementId);
            param.setOwnData(JsonUtil.toJson(adUnit));
            AdBusinessUtils.copyParamForReferenceType(base, param);
            if (param instanceof AdParam.Native) {
                ((AdParam.Native) param).setParentParam(base);
            }
            param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            if (base.getDestParamList() != null) {
                base.getDestParamList().add(param);
            }
            return param;
        } catch (Exception e) {
            LogUtil.eP(mPlacementId, TAG, () -> "createParam " + e);
            return null;
        }
    }

    void onCacheAdLoaded(AdParam.Base param, AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo, List<AdNativeBean> adNativeBeans, int level) {
        synchronized (this) {
            mRequestingList.remove(adUnit);
            mLoaded.put(adUnit, new LoadedAd(param, adNativeBeans));
            tryReturnResult(false);
        }
    }

    /**
     * The fill is cached with the platform helper that holds it; a helper already gone (destroyed
     * meanwhile) leaves nothing to cache or show.
     */
    void onAdUnitLoaded(AdPlacement.AdUnit adUnit, AdParam.Base param, List<AdNativeBean> adNativeBeans) {
        synchronized (this) {
            mRequestingList.remove(adUnit);
            mLoaded.put(adUnit, new LoadedAd(param, adNativeBeans));
            BaseHelper helper = BBAdPlatform.getInstance().getHelper(param);
            if (helper != null) {
                helper.setAdUnit(adUnit);
                helper.setTrackingInfo(trackInfo(adUnit));
                long minutes = adUnit.getCacheTime() > 0 ? adUnit.getCacheTime() : DEFAULT_CACHE_MINUTES;
                AdCacheManager.getInstance().addCache(mPlacementId, mScene, helper, param, adUnit, minutes * 60_000L,
                        adNativeBeans != null ? new ArrayList<>(adNativeBeans) : new ArrayList<>());
            }
            tryReturnResult(false);
        }
    }

    void onAdUnitFail(AdPlacement.AdUnit adUnit, AdError adError) {
        synchronized (this) {
            mRequestingList.remove(adUnit);
            mFailed.put(adUnit, Boolean.TRUE);
            mLastError = adError;
            Long start = mRequestStart.get(adUnit);
            long cost = start != null ? System.currentTimeMillis() - start : 0L;
            AdFailManager.getInstance(mApplicationContext).addSourceRequestFail(mPlacementId, adUnit.getUnitId());
            AdEventManager.onAdsourceLoadFail(trackInfo(adUnit), adUnit, mCurrentHierarchyLevel, 1, adError, cost);
            if (mHasReturnResult || mCancelReturnResult) {
                return;
            }
            if (tryReturnResult(false)) {
                return;
            }
            // No fill left in this tier: fall through to the next tier at once.
            if (mRequestingList.isEmpty()) {
                removeHierarchyOverTimeRunnable(mCurrentHierarchyLevel);
                mCurrentHierarchyLevel++;
                addAdSourceToRequestingPool();
            }
        }
    }

    /**
     * Returns the first filled unit in waterfall order once every unit ranked above it has failed.
     * With ignorePending, units still loading are passed over as well.
     */
    boolean tryReturnResult(boolean ignorePending) {
        if (mHasReturnResult || mCancelReturnResult) {
            return mHasReturnResult;
        }
        AdPlacement.AdUnit best = null;
        for (AdPlacement.AdUnit unit : mWaterfallOrder) {
            if (mLoaded.containsKey(unit)) {
                best = unit;
                break;
            }
            if (mFailed.containsKey(unit)) {
                continue;
            }
            if (!ignorePending || mRequestWaitingList.contains(unit)) {
                return false;
            }
        }
        if (best == null) {
            return false;
        }
        mHasReturnResult = true;
        removeAllHierarchyOverTimeRunnable();
        LoadedAd loadedAd = mLoaded.get(best);
        if (best.getBiddingType() == 2) {
            best.setBiddingWin(true);
        }
        AdTrackInfo info = trackInfo(best);
        info.setAdUnit(best);
        info.setLoad(true);
        if (mAdLoadManager != null) {
            mAdLoadManager.setLoaded();
        }
        AdPlacement.AdUnit result = best;
        LogUtil.iP(mPlacementId, TAG, () -> "waterfall result unit:" + result.getUnitId() + " provider:" + result.getAdProviderType());
        com.ralbetec.jalnoren.ad.strategy.common.LoadListener listener = mLoadParams.getListener();
        if (listener != null) {
            listener.onLoad(loadedAd.param, best, loadedAd.adNativeBeans);
        }
        return true;
    }

    /**
     * Every unit failed (or the request timed out) without a fill.
     */
    void onWaterfallErrorCallback(boolean isTimeout, boolean isCancel) {
        if (mHasReturnResult || mCancelReturnResult) {
            return;
        }
        mHasReturnResult = true;
        removeAllHierarchyOverTimeRunnable();
        AdFailManager.getInstance(mApplicationContext).addPlacementRequestFail(mPlacementId);
        if (isCancel) {
            return;
        }
        AdError error;
        if (isTimeout) {
            error = ErrorCode.getErrorCode("301");
        } else if (mLastError != null) {
            error = ErrorCode.getErrorCode("502", mLastError.getPlatformCode(), mLastError.getPlatformMSG());
        } else {
            error = ErrorCode.getErrorCode("502");
        }
        com.ralbetec.jalnoren.ad.strategy.common.LoadListener listener = mLoadParams.getListener();
        if (listener != null) {
            listener.onFail(error);
        }
    }

    /**
     * A newer request of the same placement took over: this one no longer reports, but units still
     * loading go on filling the cache.
     */
    public void notifyCancelReturnResult() {
        synchronized (this) {
            mCancelReturnResult = true;
            removeAllHierarchyOverTimeRunnable();
            if (mBiddingTimeoutRunnable != null) {
                ThreadHelper.removeWorkHandleThread(mBiddingTimeoutRunnable);
            }
        }
    }

    public boolean hasFinishLoad() {
        return mHasReturnResult || mCancelReturnResult || (mBiddingFinished && hasFinishAllRequest());
    }

    // ------------------------------------------------------------------ show

    public boolean isLoaded(boolean isConsume) {
        boolean loaded = AdCacheManager.getInstance().getCache(mPlacementId, mScene) != null;
        LogUtil.iP(mPlacementId, TAG, () -> "isLoaded:" + loaded + " consume:" + isConsume);
        return loaded;
    }

    public BAdInfo getAvailableBAdInfo() {
        AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        if (cache == null || cache.getBaseHelper() == null) {
            return null;
        }
        return new BAdInfo(cache.getBaseHelper().getAdUnit(), cache.getAdObjectList());
    }

    public boolean show(Activity activity, BaseAdEventListener adEventListener) {
        return show(activity, (ViewGroup) null, adEventListener);
    }

    public boolean show(Activity activity, ViewGroup parent, BaseAdEventListener adEventListener) {
        AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        if (cache == null) {
            return false;
        }
        List<AdNativeBean> beans = cache.getAdObjectList();
        return showCache(activity, parent, adEventListener, cache, beans != null && !beans.isEmpty() ? beans.get(0) : null);
    }

    /**
     * Shows the given native ad, taken from whichever cached fill of this placement holds it.
     */
    public boolean show(Activity activity, ViewGroup parent, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        List<AdCacheBean> caches = AdCacheManager.getInstance().getAllCacheFromPlacementId(mPlacementId, false, mScene);
        if (caches != null && adNativeBean != null) {
            for (AdCacheBean cache : caches) {
                if (cache != null && cache.getAdObjectList() != null && cache.getAdObjectList().contains(adNativeBean)) {
                    return showCache(activity, parent, adEventListener, cache, adNativeBean);
                }
            }
        }
        return show(activity, parent, adEventListener);
    }

    /**
     * The shown ad leaves the cache whether or not the platform shows it: a native ad takes only
     * its bean out of the fill, other ads take the whole fill. A fill of another ad format (from
     * another placement) is not shown here.
     */
    @SuppressWarnings("unchecked")
    private boolean showCache(Activity activity, ViewGroup parent, BaseAdEventListener adEventListener, AdCacheBean cache, AdNativeBean adNativeBean) {
        AdParam.Base cachedParam = cache.getParam();
        BaseHelper helper = cache.getBaseHelper();
        if (!mParamClass.isInstance(cachedParam) || helper == null || helper.getAdUnit() == null) {
            return false;
        }
        AdPlacement.AdUnit unit = helper.getAdUnit();
        String cachePlacementId = helper.getPlacementId() != null ? helper.getPlacementId() : mPlacementId;
        // Kept under the unit and, for native ads, under the bean, so the show callbacks find it
        // with or without the bean.
        AdCacheManager.getInstance().saveAdCacheBeanForTrackingInfo(mPlacementId, mScene, unit.getUnitId(), unit.getHybridType(), null, cache);
        if (adNativeBean != null) {
            AdCacheManager.getInstance().saveAdCacheBeanForTrackingInfo(mPlacementId, mScene, unit.getUnitId(), unit.getHybridType(), adNativeBean, cache);
        }
        if (adNativeBean != null && cache.getAdObjectList() != null && cache.getAdObjectList().size() > 1) {
            cache.getAdObjectList().remove(adNativeBean);
            AdCacheManager.getInstance().removeCacheWhenNativeBeanListIsEmpty(cachePlacementId, mScene, unit.getUnitId(), unit.getHybridType());
        } else {
            AdCacheManager.getInstance().removeCacheForce(cachePlacementId, mScene, unit.getUnitId(), unit.getHybridType());
        }
        mShowParent = parent != null ? new SoftReference<>(parent) : null;
        T param = (T) cachedParam;
        boolean shown = show(activity, param, adEventListener, adNativeBean);
        if (shown) {
            mShownParam = param;
        } else {
            AdFailManager.getInstance(mApplicationContext).addSourceShowFail(cachePlacementId, unit.getUnitId());
        }
        return shown;
    }

    public void close(Context context) {
        if (mShownParam != null) {
            close(context, mShownParam);
        }
        mShownParam = null;
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        close(context);
    }

    /**
     * The platform pauses and resumes the views it shows; nothing is held here.
     */
    public void pause(Activity activity) {
    }

    public void resume(Activity activity) {
    }

    /**
     * Stops the request and releases every ad this manager loaded.
     */
    @SuppressWarnings("unchecked")
    public void destroy(Context context) {
        synchronized (this) {
            mCancelReturnResult = true;
            removeAllHierarchyOverTimeRunnable();
            if (mBiddingTimeoutRunnable != null) {
                ThreadHelper.removeWorkHandleThread(mBiddingTimeoutRunnable);
            }
            List<LoadedAd> loaded;
            synchronized (mLoaded) {
                loaded = new ArrayList<>(mLoaded.values());
            }
            for (LoadedAd ad : loaded) {
                try {
                    destroy(context, (T) ad.param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mLoaded.clear();
            mRequestWaitingList.clear();
            mRequestingList.clear();
        }
    }
}
