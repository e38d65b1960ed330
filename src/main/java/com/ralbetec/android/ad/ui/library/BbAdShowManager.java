/*
 * Exposes the ad display API as one module registered with BBModuleManager, and forwards each
 * IAdShow call to a single BbAdShowManagerImpl held in a static field. The instance is built once
 * through a lazy holder class. Its constructor registers it under the name "adShow" unless a
 * module of that name already exists. The implementation object is created only by initAD, so
 * initAD must run before any other call has an effect. Until then every forwarding method does
 * nothing and returns a fixed default: false, null, zero, a scale of 1.0, 20000 for video patch
 * time, or the manager itself for chained setters.
 */
package com.ralbetec.android.ad.ui.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.ad.ui.library.bean.AdUIConfig;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.IAdShow;
import com.ralbetec.android.ad.ui.library.interfaces.IBaseAd;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenAdParamProcessor;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IFetchAdConfig;
import com.ralbetec.android.ad.ui.library.interfaces.IFloatBannerStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IInsertScreenStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IRewardVideoStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.ISleepMediaPlayCallback;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.List;
import java.util.Map;

/**
 * Extends BaseModule typed with the same interface it implements, so the module object and the API
 * object handed to callers are one instance.
 */
public class BbAdShowManager extends BaseModule<IAdShow> implements IAdShow {

    /**
     * Static and volatile, so every thread sees the implementation once initAD has set it. Each
     * forwarding method reads this field and treats null as not yet initialised, returning its
     * default instead of throwing.
     */
    private static volatile BbAdShowManagerImpl mImpl;

    /**
     * Private, so the only instance comes from SingletonHolder; registration therefore runs once,
     * on the first getInstance call.
     */
    private BbAdShowManager() {
        super(BBModuleManager.getContext());
        //判断是否已经存在于单例管理中
        if (BBModuleManager.getModule(getModuleName()) == null) {
            // A registration failure is only printed, so construction still completes and
            // getInstance still returns a working manager.
            try {
                BBModuleManager.registerModule(getModuleName(), this);
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The nested class is loaded on first access to INSTANT, which gives lazy, once-only
     * construction through class initialisation without explicit locking.
     */
    private static class SingletonHolder {
        public static final BbAdShowManager INSTANT = new BbAdShowManager();
    }

    public static BbAdShowManager getInstance() {
        return SingletonHolder.INSTANT;
    }

    /**
     * Returns the existing implementation if there is one. Otherwise it creates one when appName
     * equals the module name ignoring case, or when appName is empty or null, and leaves the field
     * null for any other name. For example, "ADSHOW" creates it, while "other" returns null and
     * later calls stay no-ops.
     */
    private BbAdShowManagerImpl initImpl(String appName) {
        if (mImpl != null) {
            return mImpl;
        }
        if (!TextUtils.isEmpty(appName)) {
            if (appName.equalsIgnoreCase(getModuleName())) {
                mImpl = new BbAdShowManagerImpl();
            }
        } else {
            // An empty or null appName is treated like a match and also creates the
            // implementation.
            mImpl = new BbAdShowManagerImpl();
        }
        return mImpl;
    }

    @Override
    public boolean adConfigExist() {
        if (mImpl != null) {
            return mImpl.adConfigExist();
        }
        return false;
    }

    @Override
    public boolean canShowVideoPathAdForScene(Activity activity, int sceneId) {
        if (mImpl != null) {
            return mImpl.canShowVideoPathAdForScene(activity, sceneId);
        }
        return false;
    }

    @Override
    public void checkAdTimeRules(Activity activity, int sceneId, ITimerCallbackInterface timerCallbackInterface) {
        if (mImpl != null) {
            mImpl.checkAdTimeRules(activity, sceneId, timerCallbackInterface);
        }
    }

    @Override
    public void closeAdForPlace(Activity baseActivity, int adType) {
        if (mImpl != null) {
            mImpl.closeAdForPlace(baseActivity, adType);
        }
    }

    @Override
    public void exitAppAndDestroyAD(Context context) {
        if (mImpl != null) {
            mImpl.exitAppAndDestroyAD(context);
        }
    }

    @Override
    public void fetchADConfig(Context context, IFetchAdConfig iFetchAdConfig) {
        if (mImpl != null) {
            mImpl.fetchADConfig(context, iFetchAdConfig);
        }
    }

    @Override
    public AdConfig getAdConfig() {
        if (mImpl != null) {
            return mImpl.getAdConfig();
        }
        return null;
    }

    /**
     * Library-scoped helper. Before initialisation it reports a scale of 1.0, so callers that
     * multiply sizes by it leave them unchanged.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getAutoLayoutScaleValue() {
        if (mImpl != null) {
            return mImpl.getAutoLayoutScaleValue();
        }
        return 1.0f;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public View getBottomAreaView() {
        if (mImpl != null) {
            return mImpl.getBottomAreaView();
        }
        return null;
    }

    @Override
    public BPlacementConfig getCurrentPlacementConfig(int placeId) {
        if (mImpl != null) {
            return mImpl.getCurrentPlacementConfig(placeId);
        }
        return null;
    }

    /**
     * The configuration getters return null before initialisation, so callers must check for null
     * rather than assume an empty map.
     */
    @Override
    public Map<Integer, BPlacementConfig> getCurrentPlacementMap() {
        if (mImpl != null) {
            return mImpl.getCurrentPlacementMap();
        }
        return null;
    }

    /**
     * The interval and timeout getters below fall back to 0 when no implementation exists yet.
     */
    @Override
    public int getHotLoadSplashIntervalTime() {
        if (mImpl != null) {
            return mImpl.getHotLoadSplashIntervalTime();
        }
        return 0;
    }

    @Override
    public int getHotLoadSplashLoadTimeOut() {
        if (mImpl != null) {
            return mImpl.getHotLoadSplashLoadTimeOut();
        }
        return 0;
    }

    @Override
    public int getLastSleepAdId() {
        if (mImpl != null) {
            return mImpl.getLastSleepAdId();
        }
        return 0;
    }

    /**
     * Without an implementation the fixed fallback is 20 * 1000 = 20000, whatever ad info is
     * passed.
     */
    @Override
    public int getVideoTimeForVideoPatch(Activity baseActivity, BAdInfo bAdInfo) {
        if (mImpl != null) {
            return mImpl.getVideoTimeForVideoPatch(baseActivity, bAdInfo);
        }
        return 20 * 1000;
    }

    /**
     * The only method that creates the implementation. initImpl gets this module's own name, so
     * the name check always matches and the first call creates the implementation. Later calls
     * reuse it and forward params to it again.
     */
    @Override
    public void initAD(AdUIConfig params) {
        if (mImpl == null) {
            mImpl = initImpl(getModuleName());
        }
        // Guards the case where initImpl declined to create anything, which would leave the field
        // null.
        if (mImpl != null) {
            mImpl.initAD(params);
        }
    }

    @Override
    public boolean isADCanLoad(int adType) {
        if (mImpl != null) {
            return mImpl.isADCanLoad(adType);
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isAddBlackList(String className) {
        // An empty or null class name returns false before the implementation is consulted, so
        // such names never reach it through this method.
        if (!TextUtils.isEmpty(className) && mImpl != null) {
            return mImpl.isAddBlackList(className);
        }
        return false;
    }

    @Override
    public boolean isCanShowAd(Activity activity, int adPlace) {
        if (mImpl != null) {
            return mImpl.isCanShowAd(activity, adPlace);
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isPad() {
        if (mImpl != null) {
            return mImpl.isPad();
        }
        return false;
    }

    public boolean isShowLog() {
        if (mImpl != null) {
            return mImpl.isShowLog();
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isSpecifyDevice() {
        if (mImpl != null) {
            return mImpl.isSpecifyDevice();
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isVideoPlayPage(String activityName) {
        // Same short-circuit as isAddBlackList: an empty activity name never counts as a video
        // play page.
        if (!TextUtils.isEmpty(activityName) && mImpl != null) {
            return mImpl.isVideoPlayPage(activityName);
        }
        return false;
    }

    @Override
    public void onBackground() {
        if (mImpl != null) {
            mImpl.onBackground();
        }
    }

    @Override
    public void onDestroy(Activity baseActivity, int placeId) {
        if (mImpl != null) {
            mImpl.onDestroy(baseActivity, placeId);
        }
    }

    @Override
    public void onForeground() {
        if (mImpl != null) {
            mImpl.onForeground();
        }
    }

    @Override
    public void onPause(Activity baseActivity, int placeId) {
        if (mImpl != null) {
            mImpl.onPause(baseActivity, placeId);
        }
    }

    @Override
    public void onResume(Activity baseActivity, int placeId) {
        if (mImpl != null) {
            mImpl.onResume(baseActivity, placeId);
        }
    }

    @Override
    public void pauseSleepAdMedia(Activity activity) {
        if (mImpl != null) {
            mImpl.pauseSleepAdMedia(activity);
        }
    }

    @Override
    public void playNextSleepAdMedia(Activity activity) {
        if (mImpl != null) {
            mImpl.playNextSleepAdMedia(activity);
        }
    }

    /**
     * Before initAD the callback passed here is never invoked, so a caller waiting on it gets no
     * notification of success or failure. The same holds for every callback-taking method in this
     * class.
     */
    @Override
    public void requestAppletsSplashAd(Activity baseActivity, int placeId, int timeout, IAdLoadStatus iAdLoadStatus) {
        if (mImpl != null) {
            mImpl.requestAppletsSplashAd(baseActivity, placeId, timeout, iAdLoadStatus);
        }
    }

    @Override
    public void requestExitScreenAd(Activity baseActivity, IExitScreenAdParamProcessor processor) {
        if (mImpl != null) {
            mImpl.requestExitScreenAd(baseActivity, processor);
        }
    }

    @Override
    public void requestFloatBannerAd(Activity baseActivity) {
        if (mImpl != null) {
            mImpl.requestFloatBannerAd(baseActivity);
        }
    }

    @Override
    public void requestInsertScreenAd(Activity baseActivity) {
        if (mImpl != null) {
            mImpl.requestInsertScreenAd(baseActivity);
        }
    }

    @Override
    public void requestRewardVideoAd(Activity baseActivity, IRewardVideoStatusCallback iRewardVideoStatusCallback) {
        if (mImpl != null) {
            mImpl.requestRewardVideoAd(baseActivity, iRewardVideoStatusCallback);
        }
    }

    @Override
    public void requestSleepAd(Activity baseActivity, int adType, int timeOut, IAdLoadStatus iAdLoadStatus) {
        if (mImpl != null) {
            mImpl.requestSleepAd(baseActivity, adType, timeOut, iAdLoadStatus);
        }
    }

    @Override
    public void requestSplashAd(Activity baseActivity, int adTimeout, int processEntry, IAdLoadStatus callBack) {
        if (mImpl != null) {
            mImpl.requestSplashAd(baseActivity, adTimeout, processEntry, callBack);
        }
    }

    /**
     * Deprecated one-activity form. The overloads further down, which take a place id and timeout,
     * forward to their own matching implementation methods.
     */
    @Deprecated
    @Override
    public void requestVideoPatchAd(Activity activity, IAdLoadStatus iAdLoadStatus) {
        if (mImpl != null) {
            mImpl.requestVideoPatchAd(activity, iAdLoadStatus);
        }
    }

    /**
     * Before initialisation the list is dropped and the manager itself is returned, so a chained
     * call still gets a non-null IBaseAd.
     */
    @Override
    public IBaseAd setAdBlacklist(List<Class<? extends Activity>> list) {
        if (mImpl != null) {
            return mImpl.setAdBlacklist(list);
        }
        return this;
    }

    @Override
    public void setClosePersonalizedRecommend(boolean isClose) {
        if (mImpl != null) {
            mImpl.setClosePersonalizedRecommend(isClose);
        }
    }

    @Override
    public void setDeviceMode(boolean isPad) {
        if (mImpl != null) {
            mImpl.setDeviceMode(isPad);
        }
    }

    @Override
    public void setEnableMultiProcess(boolean isEnable) {
        if (mImpl != null) {
            mImpl.setEnableMultiProcess(isEnable);
        }
    }

    /**
     * Setters called before initAD are discarded, not queued; the value is lost once the
     * implementation is created later.
     */
    @Override
    public void setLastSleepAdId(int adId) {
        if (mImpl != null) {
            mImpl.setLastSleepAdId(adId);
        }
    }

    /**
     * Calling setLog before initAD leaves isShowLog returning false until it is called again after
     * initialisation.
     */
    @Override
    public void setLog(boolean isShowLog) {
        if (mImpl != null) {
            mImpl.setLog(isShowLog);
        }
    }

    @Override
    public void setOPPOBottomAreaView(View view) {
        if (mImpl != null) {
            mImpl.setOPPOBottomAreaView(view);
        }
    }

    /**
     * Like setAdBlacklist, it returns this when there is no implementation, so the class is
     * ignored but chaining still works.
     */
    @Override
    public IBaseAd setVideoPlayPageName(Class<? extends Activity> activityClass) {
        if (mImpl != null) {
            return mImpl.setVideoPlayPageName(activityClass);
        }
        return this;
    }

    @Override
    public boolean showADStatusForPlaceId(int adPlace) {
        if (mImpl != null) {
            return mImpl.showADStatusForPlaceId(adPlace);
        }
        return false;
    }

    @Override
    public void showAppletsSplashAd(Activity activity, ViewGroup viewGroup) {
        if (mImpl != null) {
            mImpl.showAppletsSplashAd(activity, viewGroup);
        }
    }

    @Override
    public void showBanner(Activity baseActivity, ViewGroup bannerLayout, int adPlace, int adIndex, IVipShowEntrance iVipShowEntrance) {
        if (mImpl != null) {
            mImpl.showBanner(baseActivity, bannerLayout, adPlace, adIndex, iVipShowEntrance);
        }
    }

    /**
     * The boolean show methods report false both when the implementation declines and when initAD
     * has not run, so a false result does not tell these cases apart.
     */
    @Override
    public boolean showExitScreenAd(Activity baseActivity, ViewGroup viewGroup, IExitScreenStatusCallback iExitScreenStatusCallback) {
        if (mImpl != null) {
            return mImpl.showExitScreenAd(baseActivity, viewGroup, iExitScreenStatusCallback);
        }
        return false;
    }

    @Override
    public boolean showFloatBannerAd(Activity baseActivity) {
        if (mImpl != null) {
            return mImpl.showFloatBannerAd(baseActivity);
        }
        return false;
    }

    @Override
    public boolean showInsertScreenAd(Activity baseActivity) {
        if (mImpl != null) {
            return mImpl.showInsertScreenAd(baseActivity);
        }
        return false;
    }

    @Override
    public boolean showRewardVideoAd(Activity baseActivity, IRewardVideoStatusCallback iRewardVideoStatusCallback) {
        if (mImpl != null) {
            return mImpl.showRewardVideoAd(baseActivity, iRewardVideoStatusCallback);
        }
        return false;
    }

    @Override
    public void showSleepAd(Activity activity, ViewGroup viewGroup, IAdLoadStatus iAdLoadStatus, ISleepMediaPlayCallback iSleepMediaPlayCallback) {
        if (mImpl != null) {
            mImpl.showSleepAd(activity, viewGroup, iAdLoadStatus, iSleepMediaPlayCallback);
        }
    }

    @Override
    public void showSplashAd(Activity baseActivity, ViewGroup container) {
        if (mImpl != null) {
            mImpl.showSplashAd(baseActivity, container);
        }
    }

    @Override
    public void showVideoPatchAd(Activity baseActivity, ViewGroup adContainer, int placeId, IAdLoadStatus iAdLoadStatus, IVipShowEntrance iVipShowEntrance) {
        if (mImpl != null) {
            mImpl.showVideoPatchAd(baseActivity, adContainer, placeId, iAdLoadStatus, iVipShowEntrance);
        }
    }

    @Override
    public void startSleepAdMedia(Activity baseActivity) {
        if (mImpl != null) {
            mImpl.startSleepAdMedia(baseActivity);
        }
    }

    @Override
    public void updateCurrentPlacementMapForApplet() {
        if (mImpl != null) {
            mImpl.updateCurrentPlacementMapForApplet();
        }
    }

    /**
     * Overload keyed by place id with an explicit timeout; it is not deprecated and forwards
     * separately from the one-argument form above.
     */
    @Override
    public void requestVideoPatchAd(Activity baseActivity, int placeId, int timeOut, IAdLoadStatus callBack) {
        if (mImpl != null) {
            mImpl.requestVideoPatchAd(baseActivity, placeId, timeOut, callBack);
        }
    }

    @Override
    public boolean showFloatBannerAd(Activity baseActivity, IFloatBannerStatusCallback iFloatBannerStatusCallback) {
        if (mImpl != null) {
            return mImpl.showFloatBannerAd(baseActivity, iFloatBannerStatusCallback);
        }
        return false;
    }

    @Override
    public boolean showInsertScreenAd(Activity baseActivity, IInsertScreenStatusCallback iInsertScreenStatusCallback) {
        if (mImpl != null) {
            return mImpl.showInsertScreenAd(baseActivity, iInsertScreenStatusCallback);
        }
        return false;
    }

    /**
     * Same as the place id overload, with an added container view group handed straight through to
     * the implementation.
     */
    @Override
    public void requestVideoPatchAd(Activity activity, int videoPatchId, int timeout, IAdLoadStatus iAdLoadStatus, ViewGroup viewGroup) {
        if (mImpl != null) {
            mImpl.requestVideoPatchAd(activity, videoPatchId, timeout, iAdLoadStatus, viewGroup);
        }
    }

    /**
     * Declares no dependencies on other modules, as an empty array rather than null.
     */
    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    /**
     * The module is its own IAdShow implementation, so the module framework hands out this same
     * singleton.
     */
    @Override
    public IAdShow getIModuleImpl() {
        return this;
    }

    /**
     * The same name is used for registration in the constructor and as the expected appName in
     * initAD; changing it changes both.
     */
    @Override
    public String getModuleName() {
        return "adShow";
    }

    /**
     * Fixed version number reported to the module framework.
     */
    @Override
    public int getModuleVersion() {
        return 10000;
    }

    /**
     * No description is supplied; callers of desc get null.
     */
    @Override
    public String desc() {
        return null;
    }

    /**
     * Nothing is cleared here. mImpl stays set, so calls made after release still forward to the
     * same implementation.
     */
    @Override
    public void release() {

    }

}
