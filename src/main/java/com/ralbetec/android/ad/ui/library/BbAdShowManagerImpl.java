/*
 * Routes the app's ad places to per-place helper objects and keeps the placement configuration
 * those helpers depend on. Placement configs come from BBAdPlatformStrategy, as cached ones in
 * initAD and updateCurrentPlacementMapForApplet and fresh ones in fetchADConfig, and are held in
 * mPlacementMap keyed by place id. Most public request, show, pause, resume, close and destroy
 * calls find a helper in helperMap under a key made of an activity's toString() or a shared tag
 * plus the place id, then cast it to the helper class for that id. getAdHelper creates helpers on
 * demand, and only while a config for the place exists, so the expected order is initAD, config
 * fetch, request, show, then onDestroy. The class is also registered for activity lifecycle
 * callbacks, and it sums the seconds the app's own activities are in use; isADCanLoad compares
 * that sum with a per-place delay for new users.
 */
package com.ralbetec.android.ad.ui.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.ad.ui.library.banner.BannerHelper;
import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.ui.library.bean.AdUIConfig;
import com.ralbetec.android.ad.ui.library.exitscreen.ExitScreenHelper;
import com.ralbetec.android.ad.ui.library.floatbanner.FloatBannerHelper;
import com.ralbetec.android.ad.ui.library.insertscreen.InsertScreenHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.IAdShow;
import com.ralbetec.android.ad.ui.library.interfaces.IBaseAd;
import com.ralbetec.android.ad.ui.library.interfaces.IBaseHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenAdParamProcessor;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IFetchAdConfig;
import com.ralbetec.android.ad.ui.library.interfaces.IFloatBannerStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IInsertScreenStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IMangoAdCallBack;
import com.ralbetec.android.ad.ui.library.interfaces.IRewardVideoStatusCallback;
import com.ralbetec.android.ad.ui.library.interfaces.ISleepMediaPlayCallback;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.ad.ui.library.own.AdOwnComplianceElementsDialogLogic;
import com.ralbetec.android.ad.ui.library.rewardvideo.RewardVideoHelper;
import com.ralbetec.android.ad.ui.library.sleep.SleepHelper;
import com.ralbetec.android.ad.ui.library.splash.SplashHelper;
import com.ralbetec.android.ad.ui.library.utils.AdSettingUtil;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.ad.ui.library.videopatch.VideoPatchHelper;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc 广告实际处理SDK
 */
public class BbAdShowManagerImpl implements IAdShow, Application.ActivityLifecycleCallbacks {

    /**
     * Log tag constant; the debug output in showLog goes to its own fixed tag instead.
     */
    private final static String TAG = "BbAdShowManagerImpl";
    //这里专属于插屏广告
    private static final String INSERT_SCREEN_ACTIVITY_TAG = "insert_screen";
    /**
     * Shared key prefix for the float banner place 68, so one helper serves every activity instead
     * of one helper per activity.
     */
    private static final String FLOAT_BANNER_ACTIVITY_TAG = "float_banner";
    /**
     * Shared key prefix for the reward video place 23; like the other two tags it makes the key
     * independent of the calling activity.
     */
    private static final String REWARD_VIDEO_ACTIVITY_TAG = "reward_video";
    /**
     * Placement configs keyed by place id. Every availability check (isADCanLoad, getAdHelper, the
     * hot-load getters) reads from here, and an empty map means no ad place is served.
     */
    private Map<Integer, BPlacementConfig> mPlacementMap;
    /**
     * Second placement map filled next to mPlacementMap by fetchADConfig; it is cleared and
     * refilled with the same rule, but nothing in this class reads it back.
     */
    private Map<Integer, AdPlacement> mAdPlacementMap;
    //存放各个广告位的ADHelper，以当前页面名称+广告位ID作为key
    private ConcurrentHashMap<String, IBaseHelper> helperMap;
    /**
     * Set by setLog from initAD; showLog writes nothing until this is true.
     */
    private boolean isShowLog;
    /**
     * Wall-clock milliseconds from the last onActivityStarted of an own activity; 0 until then,
     * and onActivityPaused skips timing while it is 0.
     */
    private long startTime = 0;
    private long pauseTime = 0;
    /**
     * Seconds of use, from the last and current totals held by AdSettingUtil; computed inside
     * isADCanLoad, and it keeps its previous value when no setting bean can be read.
     */
    private int useTotalTimeForUser;
    /**
     * Fully qualified class names of activities that should not show ads; null until
     * setAdBlacklist and again after exitAppAndDestroyAD.
     */
    private List<String> adBlacklist;
    private String mVideoPlayPageName;
    private View bottomAreaView;
    /**
     * Scale factor passed in through AdUIConfig; setAutoLayoutScaleValue keeps the 1.0 default
     * when a non-positive value is given.
     */
    private float autoLayoutScaleValue = 1.0f;
    /**
     * Becomes true only through setDeviceMode, so isPad is meaningful only when this flag is set.
     */
    private boolean isSpecifyDevice;
    private boolean isPad;
    /**
     * Load callback saved by requestSplashAd so showSplashAd can report a failure when the splash
     * config has gone; onDestroy clears it for any place.
     */
    private IAdLoadStatus splashAdLoadStatus;
    /**
     * Kept only for setLastSleepAdId and getLastSleepAdId; nothing else here reads it.
     */
    private int lastSleepAdId;
    //启动页类名，启动页打开时记录上次使用总时长
    private String splashActivity;

    /**
     * The two placement maps are built here rather than in initAD, so config listeners can clear
     * and fill them whenever they fire; helperMap, by contrast, stays null until initAD or the
     * first getAdHelper call.
     */
    public BbAdShowManagerImpl() {
        mPlacementMap = new ConcurrentHashMap<>();
        mAdPlacementMap = new ConcurrentHashMap<>();
    }

    /**
     * 检查是否已经存在实例
     */
    private IBaseHelper checkHelperExistState(String activity, int adPlaceType) {
        // Pure lookup that never creates a helper or the map; callers that must not start a new
        // helper (show, close, pause, resume) rely on this instead of getAdHelper.
        if (helperMap == null || helperMap.isEmpty()) {
            return null;
        }
        String key = generateKey(activity, adPlaceType);
        return helperMap.get(key);
    }

    /**
     * True when the key is one of the three shared-tag keys for this scene or the per-activity key
     * for it. Example: scene 21 matches "insert_screen21" whatever the activity; scene 47 with a
     * given activity matches only that activity's toString() followed by "47".
     */
    private boolean isKeyForScene(String key, Activity activity, int scene) {
        return key.equals(generateKey(INSERT_SCREEN_ACTIVITY_TAG, scene))
                || key.equals(generateKey(FLOAT_BANNER_ACTIVITY_TAG, scene))
                || key.equals(generateKey(REWARD_VIDEO_ACTIVITY_TAG, scene))
                || (activity != null && key.equals(generateKey(activity.toString(), scene)));
    }

    /**
     * Keys are plain concatenation with no separator; for example the float banner key is
     * "float_banner68", the same string the request methods build with FLOAT_BANNER_ACTIVITY_TAG +
     * 68.
     */
    @NonNull
    private String generateKey(String activity, int adPlaceType) {
        return activity + adPlaceType;
    }


    /**
     * A null activity returns null before the helper map is touched, so no helper is created and
     * no key is built.
     */
    private IBaseHelper getAdHelper(Activity activity, int adPlaceType) {
        if (activity == null) {
            return null;
        }
        return getAdHelper(activity.toString(), adPlaceType);
    }

    /**
     * Sets vendor-specific ExtraConfig fields only when RomUtils reports a matching ROM; on other
     * devices these static fields keep whatever value they already had.
     */
    private void initHuawei() {
        if (RomUtils.isHuawei()) {
            ExtraConfig.Huawei.sloganResId = R.drawable.splash_main_bg;
            ExtraConfig.Huawei.enableResizeOrginBanner = true;
        }
    }

    private void initCsj() {
        // The flag follows the same ROM check as initHuawei, so it is written on every device,
        // true or false.
        ExtraConfig.Csj.disableCsjDownloadNotification = RomUtils.isHuawei();
    }

    private void initOwn() {
        ExtraConfig.Own.disableBlurImageBackgroud = true;
    }

    private void initGDT() {
        ExtraConfig.Gdt.enableResizeOrginBanner = true;
        ExtraConfig.Gdt.enableNativeExpressAutoWidthAndHeight = true;
    }

    private void initNative() {
        ExtraConfig.Native.enableFormatText = true;
    }

    /**
     * * 仅限内部调试
     *
     * @param logString log信息
     */
    private void showLog(String logString) {
        // Output depends on isShowLog, which initAD sets from AdUIConfig before any other work
        // logs.
        if (isShowLog()) {
            L.debugWithTag("JalnoRenAd_BbAd", logString);
        }
    }

    //region IAdShow
    @Override
    public boolean adConfigExist() {
        // Reports only whether any placement config is loaded, not whether a given place can show;
        // an empty result from fetchADConfig makes this false again.
        if (mPlacementMap != null && !mPlacementMap.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 销毁该场景对应key的广告实例并移出缓存，场景为视频贴片时再检查其时间规则
     *
     * @param scene
     */
    @Override
    public void checkAdTimeRules(Activity activity, int scene, ITimerCallbackInterface callback) {
        showLog("method :checkAdTimeRules");
        if (helperMap != null && !helperMap.isEmpty()) {
            // The loop stops at the first matching key, so at most one helper is destroyed per
            // call, even if an activity key and a shared-tag key both match.
            for (Map.Entry<String, IBaseHelper> entry : helperMap.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                    String key = entry.getKey();
                    // Only the key of this scene for the given activity, or its shared tag key,
                    // matches. The matched helper is destroyed and removed from helperMap, except
                    // for scene 27, whose helper keeps its show-interval state for the check below.
                    if (isKeyForScene(key, activity, scene)) {
                        helperMap.get(entry.getKey()).onDestroy(activity);
                        if (scene != 27) {
                            helperMap.remove(key);
                        }
                        break;
                    }
                }
            }
        }
        // Scene 27 is the video patch place. getAdHelper returns the entry kept in the map above,
        // or creates one if a placement config exists. The cast relies on 27 always mapping to
        // VideoPatchHelper.
        if (scene == 27) {
            // Because the scene 27 entry was left in the map, this returns that same helper after
            // its onDestroy; if no helper was cached, a new VideoPatchHelper is created here as
            // long as config 27 exists.
            IBaseHelper helper = getAdHelper(activity, scene);
            if (helper != null) {
                ((VideoPatchHelper) helper).checkAdTimeRules(callback);
            }
        }
    }

    @Override
    public void closeAdForPlace(Activity activity, int place) {
        showLog("method :closeAdForPlace ,place :" + place);
        IBaseHelper helper = null;
        // Places 21, 68 and 23 are looked up by their shared tag, all others by the activity key;
        // with a null activity and any other place the helper stays null and nothing is closed.
        if (place == 21) {
            helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, place);
        } else if (place == 68) {
            helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, place);
        } else if (place == 23) {
            helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, place);
        } else if (activity != null) {
            helper = checkHelperExistState(activity.toString(), place);
        }
        // The place id also picks the helper class for the cast, so each id must match the class
        // getAdHelper created for it; an id with no branch below is ignored.
        if (place == 27) {
            if (helper != null) {
                ((VideoPatchHelper) helper).closeAd();
            }
        } else if (place == 47) {
            if (helper != null) {
                ((SleepHelper) helper).closeAd();
            }
        } else if (place == 21) {
            if (helper != null) {
                ((InsertScreenHelper) helper).closeAd();
            }
        } else if (place == 68) {
            if (helper != null) {
                ((FloatBannerHelper) helper).closeAd();
            }
        } else if (place == 42 || place == 41
                || place == 17 || place == 48) {
            // The four banner places share BannerHelper, which receives the activity because its
            // close takes one.
            if (helper != null) {
                ((BannerHelper) helper).closeBanner(activity);
            }
        } else if (place == 2) {
            if (helper != null) {
                ((ExitScreenHelper) helper).closeAd();
            }
        }
    }


    @Override
    public boolean canShowVideoPathAdForScene(Activity activity, int scene) {
        showLog("method :canShowVideoPathAdForScene");
        // Unlike getVideoTimeForVideoPatch this may create the video patch helper, as long as
        // config 27 is loaded; without that config the answer is false.
        IBaseHelper helper = getAdHelper(activity, 27);
        if (helper != null) {
            return ((VideoPatchHelper) helper).canShowVideoPathAdForScene(scene);
        }
        return false;
    }

    @Override
    public void exitAppAndDestroyAD(Context context) {
        // The ad info preference file is emptied and the device-type check reset before the
        // helpers are torn down, just as initAD does at start-up.
        SpUtil.getInstance("SP_AD_INFO").clear();
        PhoneUtil.resetCheckDeviceType();
        if (helperMap != null) {
            if (!helperMap.isEmpty()) {
                Iterator<Map.Entry<String, IBaseHelper>> iterator = helperMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, IBaseHelper> entry = iterator.next();
                    if (entry != null && entry.getValue() != null) {
                        // Helpers get the Activity when the context is one, and null otherwise.
                        entry.getValue().onDestroy(context instanceof Activity ? (Activity) context : null);
                    }
                }
            }
            // The platform is destroyed whenever a helper map exists.
            BBAdPlatform.getInstance().destroy(BBModuleManager.getContext());
            helperMap.clear();
            helperMap = null;
        }
        // Dropping the list makes isAddBlackList return false for every activity until
        // setAdBlacklist is called again.
        if (adBlacklist != null) {
            adBlacklist.clear();
            adBlacklist = null;
        }
    }

    @Override
    public void fetchADConfig(Context context, final IFetchAdConfig fetchAdConfig) {
        // Fetches fresh configs. Both maps are replaced on success, even by an empty result, which
        // leaves no place loadable.
        BBAdPlatformStrategy.getAds(context, new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> placementConfigMap, Map<Integer, AdPlacement> adPlacementMap) {
                // Clear then putAll, not swapping in a new map, so callers keeping the map from
                // getCurrentPlacementMap see the new contents.
                mPlacementMap.clear();
                if (placementConfigMap != null && !placementConfigMap.isEmpty()) {
                    mPlacementMap.putAll(placementConfigMap);
                }

                mAdPlacementMap.clear();
                if (adPlacementMap != null && !adPlacementMap.isEmpty()) {
                    mAdPlacementMap.putAll(adPlacementMap);
                }
                if (fetchAdConfig != null) {
                    fetchAdConfig.getAdConfigSuccess();
                }
            }

            @Override
            public void onFail(AdError error) {
                if (fetchAdConfig != null) {
                    // On failure the existing maps are left as they were, so cached configs from
                    // initAD stay in force.
                    fetchAdConfig.getAdConfigFailed(error.toString());
                }
            }
        });
    }

    @Override
    public AdConfig getAdConfig() {
        return BBAdPlatform.getInstance().getAdConfig();
    }

    public float getAutoLayoutScaleValue() {
        return autoLayoutScaleValue;
    }

    public View getBottomAreaView() {
        return bottomAreaView;
    }

    @Override
    public BPlacementConfig getCurrentPlacementConfig(int placementId) {
        // Returns null for an unknown id or when no config is loaded; getAdHelper and isADCanLoad
        // treat that null as "do not show".
        if (mPlacementMap != null && !mPlacementMap.isEmpty()) {
            return mPlacementMap.get(placementId);
        }
        return null;
    }

    @Override
    public Map<Integer, BPlacementConfig> getCurrentPlacementMap() {
        // Returns the live map, not a copy; later fetches clear and refill this same object.
        return mPlacementMap;
    }


    @Override
    public int getHotLoadSplashIntervalTime() {
        // Reads the arouse interval from the splash config, place 1; a missing config or a value
        // of 0 or less yields 0.
        int hotLoadTime = 0;
        if (mPlacementMap != null && !mPlacementMap.isEmpty()) {
            BPlacementConfig splashConfig = mPlacementMap.get(1);
            if (splashConfig != null) {
                if (splashConfig.splashArouseTime > 0) {
                    hotLoadTime = splashConfig.splashArouseTime;
                }
            }
        }
        return hotLoadTime;
    }

    @Override
    public int getHotLoadSplashLoadTimeOut() {
        // Same rule as the interval getter but for the load timeout: only a positive
        // splashArouseLoadTimeout from place 1 is returned, else 0.
        int hotLoadTime = 0;
        if (mPlacementMap != null && !mPlacementMap.isEmpty()) {
            BPlacementConfig splashConfig = mPlacementMap.get(1);
            if (splashConfig != null) {
                if (splashConfig.splashArouseLoadTimeout > 0) {
                    hotLoadTime = splashConfig.splashArouseLoadTimeout;
                }
            }
        }
        return hotLoadTime;
    }

    @Override
    public int getLastSleepAdId() {
        return lastSleepAdId;
    }

    @Override
    public int getVideoTimeForVideoPatch(Activity activity, BAdInfo bAdInfo) {
        // Default of 20000 is returned for a null activity or when this activity has no video
        // patch helper yet; the lookup never creates one.
        int videoTime = 20000;
        if (activity == null) {
            return videoTime;
        }
        IBaseHelper helper = checkHelperExistState(activity.toString(), 27);
        if (helper != null && helper instanceof VideoPatchHelper) {
            showLog("开始执行 method :getVideoTimeForVideoPatch");
            videoTime = ((VideoPatchHelper) helper).getVideoTime(bAdInfo);
        }
        return videoTime;
    }

    @Override
    public void initAD(final AdUIConfig adUIConfig) {
        // Order matters here: config flags and the helper map are set up first, the platform is
        // initialised with the AdConfig, the static ExtraConfig fields are set, and only then are
        // cached configs requested.
        final Application context = adUIConfig.getContext();
        splashActivity = adUIConfig.getSplashActivity();
        setAutoLayoutScaleValue(adUIConfig.getAutoLayoutScaleValue());
        // A new map replaces any earlier one without destroying helpers already in it.
        helperMap = new ConcurrentHashMap<>();
        AutoLayout.setScreenOrientation(AutoLayout.ScreenOrientation.PORTRAIT);
        // Orientation is set to portrait before init is called.
        AutoLayout.init(adUIConfig.getContext(), 1080, 1920);
        // 设置Log开关
        setLog(adUIConfig.isLogEnable());
        PhoneUtil.resetCheckDeviceType();
        AdConfig adConfig = new AdConfig();
        adConfig.setDebug(adUIConfig.isDebug());
        adConfig.setDisablePersonalData(adUIConfig.isDisablePersonalRecommend());
        //aiolos的ProductID
        adConfig.setProductId(adUIConfig.getAiolosProductID());
        adConfig.setBusinessId(adUIConfig.getBusinessId());
        //设置aiolos的渠道ID
        adConfig.setChannel(ProjectHelper.getChannelCode());
        adConfig.setOaidCallBack(adUIConfig.getOaidCallBack());


        final IMangoAdCallBack mangoAdCallBack = adUIConfig.getMangoAdCallBack();
        if (mangoAdCallBack != null) {
            adConfig.setMangguoAppId(mangoAdCallBack.getMangoAppId());
            adConfig.setMangguoCallBack(new AdConfig.IMangguoCallBack() {
                @Override
                public boolean isMangguoCopyright() {
                    if (mangoAdCallBack != null) {
                        return mangoAdCallBack.isMangoCopyright();
                    }
                    return false;
                }
            });
        }
        // Bridges the ad platform's analytics events to the app's own helpers: the record,
        // calculate and track calls go to AiolosAssistHelper, and reportEventDataToSharjah goes to
        // SharjahAssistHelper.
        adConfig.setAnalyticsEventRecorder(new IAnalyticsEventRecorder() {
            @Override
            public void recordEvent(String eventName) {
                AiolosAssistHelper.eventPot(eventName);
            }

            @Override
            public void recordEvent(String eventName, String param) {
                AiolosAssistHelper.eventPot(eventName, param);
            }

            @Override
            public void recordEvent(String eventName, String paramKey, String paramValues) {
                AiolosAssistHelper.eventPot(eventName, paramKey, paramValues);
            }

            @Override
            public void calculateEvent(String eventName) {
                AiolosAssistHelper.calculateEvent(eventName);
            }

            @Override
            public void calculateEvent(String eventName, String param) {
                AiolosAssistHelper.calculateEvent(eventName, param);
            }

            @Override
            public void calculateEvent(String eventName, String paramKey, String paramValues) {
                AiolosAssistHelper.calculateEvent(eventName, paramKey, paramValues);
            }

            @Override
            public void startTrack(String eventName, Map<String, String> params) {
                AiolosAssistHelper.startTrack(eventName, params);
            }

            @Override
            public void reportEventDataToSharjah(String eventName, Map<String, String> params) {
                SharjahAssistHelper.customReport(eventName, params);
            }


        });
        adConfig.setEnableOwnStat(true);
        adConfig.setDeviceCallBack(adUIConfig.getDeviceCallback());
        adConfig.setApiClickCallBack(adUIConfig.getApiClickCallBack());
        adConfig.setWeMediaCallBack(adUIConfig.getWeMediaCallBack());
        adConfig.setUserVipDataListener(adUIConfig.getUserVipDataListener());
        adConfig.setDownloadComplianceDialogView(AdOwnComplianceElementsDialogLogic.get());

        BBAdPlatformStrategy.init(context, adConfig);
        initHuawei();
        initCsj();
        initOwn();
        initGDT();
        initNative();
        // From here on, this object receives lifecycle events for every activity in the
        // application, which drives the usage-time counting below.
        context.registerActivityLifecycleCallbacks(this);
        // Cached configs replace mPlacementMap only when non-empty, so an empty cache does not
        // wipe configs that fetchADConfig may already have stored.
        BBAdPlatformStrategy.getLastAds(context, new BAdConfigsListener() {
            @Override
            public void success(final Map<Integer, BPlacementConfig> placementMap, Map<Integer, AdPlacement> adPlacementMap) {
                if (placementMap != null && !placementMap.isEmpty()) {
                    mPlacementMap.clear();
                    mPlacementMap.putAll(placementMap);
                    showLog("上次的广告配置数量：" + mPlacementMap.size());
                }
            }

            @Override
            public void onFail(AdError error) {

            }
        });
        // The ad info preferences are cleared on every init, so nothing stored there outlives a
        // restart.
        SpUtil.getInstance("SP_AD_INFO").clear();
        // initFinish is called without waiting for the getLastAds listener in this method.
        if (adUIConfig.getAdInitFinishCallback() != null) {
            adUIConfig.getAdInitFinishCallback().initFinish();
        }
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    @Override
    public boolean isADCanLoad(int placementID) {
        // Checks run in order: any config, a config for this place, a non-empty ad source list,
        // then the new-user delay; the first failing check returns false.
        if (mPlacementMap == null || mPlacementMap.isEmpty()) {
            showLog("没有获取到广告配置，" + placementID + " 此次不展示广告");
            return false;
        }
        BPlacementConfig config = mPlacementMap.get(placementID);
        if (config == null) {
            showLog("没有" + placementID + "位置广告配置");
            return false;
        }
        if (config.isEmptyAdSource) {
            showLog("没有" + placementID + "位置广告列表数据为空");
            return false;
        }

        // The delay is in minutes and usage in seconds. Example: a delay of 5 gives 300; last 120
        // plus current 90 makes 210, below 300, so false is returned and 210 / 60 = 3 is reported
        // as minutes used.
        if (config.showAdAfteractivatedMinite > 0) {
            //获取使用总时长
            AdSettingBean adSettingBean = AdSettingUtil.getAdSettingBean(BBModuleManager.getContext());
            if (adSettingBean != null) {
                int lastTotalTime = adSettingBean.getLastTotalTime();
                int currentTotalTime = adSettingBean.getCurrentTotalTime();
                showLog("lastTotalTime ：" + lastTotalTime + " ， currentTotalTime ：" + currentTotalTime);
                useTotalTimeForUser = lastTotalTime + currentTotalTime;
            }
            float showAdTimeRuleAfterTime = config.showAdAfteractivatedMinite * 60;
            if (useTotalTimeForUser < showAdTimeRuleAfterTime) {
                showLog(placementID + "，新用户" + config.showAdAfteractivatedMinite + "分钟时间内不展示广告不展示广告");
                int usedTime = 0;
                // Whole minutes used are sent with the event; 0 is sent when no usage has been
                // recorded.
                if (useTotalTimeForUser > 0) {
                    usedTime = useTotalTimeForUser / 60;
                }
                UmengAssistHelper.eventPot("z025", String.valueOf(placementID), String.valueOf(usedTime));
                return false;
            } else {
                // The other event is sent on each call that passes the delay, not only the first
                // time.
                UmengAssistHelper.eventPot("z024", String.valueOf(placementID));
            }
        }
        return true;
    }

    @Override
    public boolean isCanShowAd(Activity activity, int adPlaceType) {
        showLog("method :isCanShowAd");
        boolean showAd = false;
        // Only places 21, 68, 2 and 23 are answered, each by its own helper check; any other
        // place, or a helper not yet created, gives false.
        if (adPlaceType == 21) {
            IBaseHelper helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, adPlaceType);
            if (helper != null) {
                showAd = ((InsertScreenHelper) helper).isCanShowInsertScreenAd(activity);
            }
        } else if (adPlaceType == 68) {
            IBaseHelper helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, adPlaceType);
            if (helper != null) {
                showAd = ((FloatBannerHelper) helper).isCanShowFloatBannerAd(activity);
            }
        } else if (adPlaceType == 2) {
            // The exit screen helper is stored per activity, so a null activity skips the lookup
            // and returns false.
            IBaseHelper helper = null;
            if (activity != null) {
                helper = checkHelperExistState(activity.toString(), adPlaceType);
            }
            if (helper != null) {
                showAd = ((ExitScreenHelper) helper).isCanShowExitScreenAd(activity);
            }
        } else if (adPlaceType == 23) {
            IBaseHelper helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, adPlaceType);
            if (helper != null) {
                showAd = ((RewardVideoHelper) helper).isCanShowRewardVideoAd(activity);
            }
        }
        return showAd;
    }

    public boolean isAddBlackList(String activity) {
        // Compares the given string with stored class names from Class.getName(), so callers must
        // pass the fully qualified name.
        if (adBlacklist != null && adBlacklist.contains(activity)) {
            return true;
        }
        return false;
    }

    public boolean isPad() {
        return isPad;
    }

    public boolean isSpecifyDevice() {
        return isSpecifyDevice;
    }

    public boolean isVideoPlayPage(String activity) {
        // Compares with the class name stored by setVideoPlayPageName; an empty name never
        // matches.
        if (!TextUtils.isEmpty(activity) && activity.equals(mVideoPlayPageName)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Only own activities are timed, meaning class names starting with the two package
        // prefixes, or an empty name. Example: started at 10000 ms and paused at 85500 ms gives
        // (85500 - 10000) / 1000 = 75 seconds passed to setCurrentTotalTime.
        if (activity != null) {
            String activityPath = activity.getClass().getName();
            if (TextUtils.isEmpty(activityPath) || activityPath.startsWith("com.ralbetec.jalnoren") || activityPath.startsWith("com.ralbetec.android")) {
                pauseTime = System.currentTimeMillis();
                // Skips timing until an own activity has started once, since startTime is still 0.
                if (startTime > 0) {
                    int onTimeSpend = (int) ((pauseTime - startTime) / 1000);
                    AdSettingUtil.setCurrentTotalTime(activity.getApplicationContext(), onTimeSpend);
                }
            }
        }
    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Uses the same package filter as onActivityPaused so starts and pauses are paired for the
        // same activities.
        if (activity != null) {
            String activityPath = activity.getClass().getName();
            if (TextUtils.isEmpty(activityPath) || activityPath.startsWith("com.ralbetec.jalnoren") || activityPath.startsWith("com.ralbetec.android")) {
                // When the configured splash activity starts, the last total time is recorded
                // before a new startTime is taken; a null splashActivity never matches.
                if (activityPath.equals(splashActivity)) {
                    AdSettingUtil.setLastTotalTime(activity.getApplicationContext());
                }
                startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }


    @Override
    public void onBackground() {
        //应用申请切换到后台(当应用实例处于后台时)
        BBAdPlatformStrategy.onBackground();
    }

    @Override
    public void onDestroy(Activity activity, int adPlaceType) {
        showLog("method :onDestroy ，adPlaceType ：" + adPlaceType);
        IBaseHelper helper = null;
        // Looks up by shared tag for 21, 68 and 23, by activity key otherwise; a null activity for
        // any other place leaves helper null, so nothing is destroyed.
        if (adPlaceType == 21) {
            helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, adPlaceType);
        } else if (adPlaceType == 68) {
            helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, adPlaceType);
        } else if (adPlaceType == 23) {
            helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, adPlaceType);
        } else if (activity != null) {
            helper = checkHelperExistState(activity.toString(), adPlaceType);
        }
        if (helper != null) {
            showLog("开始执行 method :onDestroy ，adPlaceType ：" + adPlaceType);
            helper.onDestroy(activity);
            // Shared-tag places are removed even without an activity; other places need one.
            if (activity != null || adPlaceType == 21 || adPlaceType == 68 || adPlaceType == 23) {
                String key;
                if (adPlaceType == 21) {
                    key = generateKey(INSERT_SCREEN_ACTIVITY_TAG, adPlaceType);
                } else if (adPlaceType == 68) {
                    key = generateKey(FLOAT_BANNER_ACTIVITY_TAG, adPlaceType);
                } else if (adPlaceType == 23) {
                    key = generateKey(REWARD_VIDEO_ACTIVITY_TAG, adPlaceType);
                } else {
                    key = generateKey(activity.toString(), adPlaceType);
                }
                // containsKey before remove keeps a missing or null map from being touched; the
                // next request for this key builds a new helper.
                if (helperMap != null && helperMap.containsKey(key)) {
                    helperMap.remove(key);
                }
            }
        }
        // Cleared for every place, not just splash, so after any onDestroy showSplashAd no longer
        // has a callback for its failure.
        splashAdLoadStatus = null;
    }

    @Override
    public void onForeground() {
        //应用申请切换到前台(当应用实例处于前台时)
        BBAdPlatformStrategy.onForeground();
    }

    @Override
    public void onPause(Activity activity, int adPlaceType) {
        showLog("method :onPause ，adPlaceType：" + adPlaceType);
        // Same lookup as onDestroy, but the helper is only paused and stays in the map.
        IBaseHelper helper = null;
        if (adPlaceType == 21) {
            helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, adPlaceType);
        } else if (adPlaceType == 68) {
            helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, adPlaceType);
        } else if (adPlaceType == 23) {
            helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, adPlaceType);
        } else if (activity != null) {
            helper = checkHelperExistState(activity.toString(), adPlaceType);
        }
        if (helper != null) {
            showLog("开始执行 method :onPause ，adPlaceType：" + adPlaceType);
            helper.onPause(activity);
        }

    }

    @Override
    public void onResume(Activity activity, int adPlaceType) {
        showLog("method :onResume，adPlaceType：" + adPlaceType);
        // Mirror of onPause; the helper is resumed in place and never created here.
        IBaseHelper helper = null;
        if (adPlaceType == 21) {
            helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, adPlaceType);
        } else if (adPlaceType == 68) {
            helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, adPlaceType);
        } else if (adPlaceType == 23) {
            helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, adPlaceType);
        } else if (activity != null) {
            helper = checkHelperExistState(activity.toString(), adPlaceType);
        }
        if (helper != null) {
            showLog("开始执行 method :onResume，adPlaceType：" + adPlaceType);
            helper.onResume(activity);
        }
    }

    @Override
    public void pauseSleepAdMedia(Activity activity) {
        showLog("method :pauseSleepAdMedia");
        // May create the sleep helper when config 47 exists; a freshly made helper is asked to
        // pause even if nothing was requested.
        IBaseHelper helper = getAdHelper(activity, 47);
        if (helper != null) {
            ((SleepHelper) helper).pausePlay(activity);
        }
    }


    @Override
    public void playNextSleepAdMedia(Activity activity) {
        showLog("method :playNextSleepAdMedia");
        IBaseHelper helper = getAdHelper(activity, 47);
        if (helper != null) {
            ((SleepHelper) helper).playNext(activity);
        }
    }

    @Override
    public void requestAppletsSplashAd(Activity activity, int adWidth, int adHeight, IAdLoadStatus adLoadStatus) {
        showLog("method :requestAppletsSplashAd");
        // Place 49 shares SplashHelper with place 1 but under its own key, so the two splash flows
        // keep separate helpers.
        IBaseHelper helper = getAdHelper(activity, 49);
        if (helper != null) {
            ((SplashHelper) helper).requestAppletsAD(activity, adWidth, adHeight, adLoadStatus);
        } else {
            // With no config for 49 the caller is told at once through onLoadFail with code "-1"
            // rather than left waiting.
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(49, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }

    @Override
    public void requestExitScreenAd(Activity activity, IExitScreenAdParamProcessor exitScreenAdParamProcessor) {
        showLog("method :requestExitScreenAd");
        // Nothing is reported back when config 2 is missing; the call just returns.
        IBaseHelper helper = getAdHelper(activity, 2);
        if (helper != null) {
            ((ExitScreenHelper) helper).requestAD(activity, exitScreenAdParamProcessor);
        }
    }


    @Override
    public void requestFloatBannerAd(Activity activity) {
        showLog("method :requestFloatBannerAd");
        // A second request while the shared helper is still in the map returns at once. The entry
        // is removed by onDestroy, checkAdTimeRules or exitAppAndDestroyAD.
        if (helperMap != null && helperMap.containsKey(FLOAT_BANNER_ACTIVITY_TAG + 68)) {
            return;
        }
        IBaseHelper helper = getAdHelper(FLOAT_BANNER_ACTIVITY_TAG, 68);
        if (helper != null) {
            ((FloatBannerHelper) helper).requestAD(activity);
        }
    }

    @Override
    public void requestInsertScreenAd(Activity activity) {
        showLog("method :requestInsertScreenAd");
        if (helperMap != null && helperMap.containsKey(INSERT_SCREEN_ACTIVITY_TAG + 21)) {
            return;
        }
        // getAdHelper stores the new helper under "insert_screen21", which makes the containsKey
        // guard above turn away later requests until that entry is removed.
        IBaseHelper helper = getAdHelper(INSERT_SCREEN_ACTIVITY_TAG, 21);
        if (helper != null) {
            ((InsertScreenHelper) helper).requestAD(activity);
        }
    }

    @Override
    public void requestRewardVideoAd(Activity activity, IRewardVideoStatusCallback statusCallback) {
        showLog("method :requestRewardVideoAd");
        // Same guard as the float banner and insert screen: a pending shared helper blocks a new
        // request and its callback.
        if (helperMap != null && helperMap.containsKey(REWARD_VIDEO_ACTIVITY_TAG + 23)) {
            return;
        }
        IBaseHelper helper = getAdHelper(REWARD_VIDEO_ACTIVITY_TAG, 23);
        if (helper != null) {
            ((RewardVideoHelper) helper).requestAD(activity, statusCallback);
        }
    }

    @Override
    public void requestSleepAd(Activity activity, int adWidth, int adHeight, IAdLoadStatus adLoadStatus) {
        showLog("method :requestSleepAd");
        // Sleep helpers are keyed per activity, so each activity requesting place 47 gets its own
        // helper.
        IBaseHelper helper = getAdHelper(activity, 47);
        if (helper != null) {
            ((SleepHelper) helper).requestAD(activity, adWidth, adHeight, adLoadStatus);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(47, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }

    @Override
    public void requestSplashAd(Activity activity, int adWidth, int adHeight, IAdLoadStatus adLoadStatus) {
        showLog("method :requestSplashAd");
        // Stored before the helper lookup, so even a request that fails here leaves this callback
        // for showSplashAd to use.
        this.splashAdLoadStatus = adLoadStatus;
        IBaseHelper helper = getAdHelper(activity, 1);
        if (helper != null) {
            ((SplashHelper) helper).requestAD(activity, adWidth, adHeight, adLoadStatus);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(1, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }


    /**
     * 使用默认宽高（1240x692）请求视频贴片广告
     *
     * @param activity
     * @param adLoadStatus
     */
    @Deprecated
    @Override
    public void requestVideoPatchAd(Activity activity, IAdLoadStatus adLoadStatus) {
        // The default size is also used by the full overload below whenever a width or height of 0
        // or less is passed.
        requestVideoPatchAd(activity, 1240, 692, adLoadStatus);
    }


    @Override
    public IBaseAd setAdBlacklist(List<Class<? extends Activity>> activitys) {
        // Entries are appended, never replaced, so repeated calls add duplicates; null classes are
        // skipped.
        if (adBlacklist == null) {
            adBlacklist = new ArrayList<>();
        }
        if (activitys != null && !activitys.isEmpty()) {
            for (Class<? extends Activity> activityClass : activitys) {
                if (activityClass != null) {
                    adBlacklist.add(activityClass.getName());
                }
            }
        }
        return this;
    }

    public void setAutoLayoutScaleValue(float autoLayoutScaleValue) {
        // Zero or negative values are ignored and the current scale kept.
        if (autoLayoutScaleValue > 0) {
            this.autoLayoutScaleValue = autoLayoutScaleValue;
        }
    }

    public void setBottomAreaView(View bottomAreaView) {
        // A null view is ignored, so once set the bottom area view cannot be cleared through this
        // setter.
        if (bottomAreaView == null) {
            return;
        }
        this.bottomAreaView = bottomAreaView;
    }

    @Override
    public void setClosePersonalizedRecommend(boolean isClose) {
        BBAdPlatformStrategy.updatePersonalData(BBModuleManager.getContext(), isClose);
    }

    @Override
    public void setDeviceMode(boolean isPad) {
        // Marks the device type as given explicitly, so isPad is then taken from the caller.
        isSpecifyDevice = true;
        this.isPad = isPad;
    }

    @Override
    public void setEnableMultiProcess(boolean isEnableMultiProcess) {
        // Writes a static ExtraConfig field; whether a change after platform init takes effect
        // depends on when the platform reads it.
        ExtraConfig.Csj.enableMultiProcess = isEnableMultiProcess;
    }

    @Override
    public void setLastSleepAdId(int sleepAdId) {
        this.lastSleepAdId = sleepAdId;
    }


    @Override
    public void setLog(boolean isLog) {
        this.isShowLog = isLog;
    }


    @Override
    public void setOPPOBottomAreaView(View bottomAreaView) {
        setBottomAreaView(bottomAreaView);
    }

    @Override
    public IBaseAd setVideoPlayPageName(Class<? extends Activity> activity) {
        // Stores the class name so isVideoPlayPage can compare it with name strings; returns this
        // so calls can be chained.
        mVideoPlayPageName = activity.getName();
        return this;
    }

    @Override
    public boolean showADStatusForPlaceId(int placeId) {
        showLog("method :showADStatusForPlaceId，adPlaceType：" + placeId);
        boolean showAd = false;
        // Only the three shared-tag places report a status; any other id, or a place not yet
        // requested, returns false.
        if (placeId == 21) {
            IBaseHelper helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, placeId);
            if (helper != null) {
                showAd = ((InsertScreenHelper) helper).isShowInsertScreen();
            }
        } else if (placeId == 68) {
            IBaseHelper helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, placeId);
            if (helper != null) {
                showAd = ((FloatBannerHelper) helper).isShowFloatBanner();
            }
        } else if (placeId == 23) {
            IBaseHelper helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, placeId);
            if (helper != null) {
                showAd = ((RewardVideoHelper) helper).isShowRewardVideo();
            }
        }
        return showAd;
    }


    @Override
    public void showAppletsSplashAd(Activity activity, ViewGroup bottomAreaView) {
        showLog("method :showAppletsSplashAd");
        // Shows whatever the helper for 49 holds; if config 49 is missing nothing happens and no
        // callback fires.
        IBaseHelper helper = getAdHelper(activity, 49);
        if (helper != null) {
            ((SplashHelper) helper).showAd(activity, bottomAreaView);
        }
    }


    @Override
    public void showBanner(Activity activity, ViewGroup bannerContainerView, int adPlaceType, int location, IVipShowEntrance vipShowEntrance) {
        showLog("method :showBanner，adPlaceType：" + adPlaceType);
        // Banner ids other than these four are ignored, so no helper is created for them.
        if (adPlaceType == 42 || adPlaceType == 41
                || adPlaceType == 17 || adPlaceType == 48) {
            IBaseHelper helper = getAdHelper(activity, adPlaceType);
            if (helper != null) {
                ((BannerHelper) helper).showBanner(activity, bannerContainerView, adPlaceType, location, vipShowEntrance);
            }
        }
    }

    @Override
    public boolean showExitScreenAd(Activity activity, final ViewGroup adContainerView, final IExitScreenStatusCallback statusCallback) {
        showLog("method :showExitScreenAd");
        boolean showAd = false;
        // May create the exit screen helper; when none can be made the result is false.
        IBaseHelper helper = getAdHelper(activity, 2);
        if (helper != null) {
            showAd = ((ExitScreenHelper) helper).showAd(activity, adContainerView, statusCallback);
        }
        return showAd;
    }


    @Override
    public boolean showFloatBannerAd(Activity activity) {
        showLog("method :showFloatBannerAd");
        boolean showAd = false;
        // Pure lookup: the float banner must first be requested, since a show call never creates
        // the helper.
        IBaseHelper helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, 68);
        if (helper != null) {
            showAd = ((FloatBannerHelper) helper).showAd(activity);
        }
        return showAd;
    }

    @Override
    public boolean showInsertScreenAd(Activity activity) {
        showLog("method :showInsertScreenAd");
        boolean showAd = false;
        // Like the float banner, the insert screen helper must already exist from
        // requestInsertScreenAd or false is returned.
        IBaseHelper helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, 21);
        if (helper != null) {
            showAd = ((InsertScreenHelper) helper).showAd(activity);
        }
        return showAd;
    }


    @Override
    public boolean showRewardVideoAd(Activity activity, IRewardVideoStatusCallback rewardVideoStatusCallback) {
        showLog("method :showRewardVideoAd");
        boolean showAd = false;
        // Returns false unless requestRewardVideoAd has already stored the shared helper.
        IBaseHelper helper = checkHelperExistState(REWARD_VIDEO_ACTIVITY_TAG, 23);
        if (helper != null) {
            showAd = ((RewardVideoHelper) helper).showAd(activity, rewardVideoStatusCallback);
        }
        return showAd;
    }

    @Override
    public void showSleepAd(final Activity activity, final ViewGroup adf, final IAdLoadStatus adLoadStatus, final ISleepMediaPlayCallback sleepMediaPlayCallback) {
        showLog("method :showSleepAd");
        // adLoadStatus is used only to report a missing helper; the helper's showAd gets the media
        // play callback instead.
        IBaseHelper helper = getAdHelper(activity, 47);
        if (helper != null) {
            ((SleepHelper) helper).showAd(activity, adf, sleepMediaPlayCallback);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(47, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }


    @Override
    public void showSplashAd(Activity activity, final ViewGroup adf) {
        showLog("method :showSplashAd");
        // When config 1 has been removed since the request, the callback saved by requestSplashAd
        // is told, with a message about the removed placement config.
        IBaseHelper helper = getAdHelper(activity, 1);
        if (helper != null) {
            ((SplashHelper) helper).showAd(activity, adf);
        } else {
            if (splashAdLoadStatus != null) {
                splashAdLoadStatus.onLoadFail(1, "-1", "广告位置配置被移除，无需加载广告", "", "");
            }
        }
    }


    /**
     * @param activity      当前活动实例
     * @param adLoadStatus  广告加载状态回调
     */
    @Override
    public void showVideoPatchAd(Activity activity, final ViewGroup adf, int Scene, final IAdLoadStatus adLoadStatus, IVipShowEntrance vipShowEntrance) {
        showLog("method :showVideoPatchAd");
        // Scene is passed through to the video patch helper unchanged; only the helper lookup is
        // fixed to place 27.
        IBaseHelper helper = getAdHelper(activity, 27);
        if (helper != null) {
            ((VideoPatchHelper) helper).showAd(activity, adf, Scene, adLoadStatus, vipShowEntrance);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(27, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }

    @Override
    public void startSleepAdMedia(Activity activity) {
        showLog("method :startSleepAdMedia");
        // Like pause and next, this can create a sleep helper on demand when config 47 exists.
        IBaseHelper helper = getAdHelper(activity, 47);
        if (helper != null) {
            ((SleepHelper) helper).startPlay(activity);
        }
    }

    @Override
    public void updateCurrentPlacementMapForApplet() {
        // Reloads cached configs; as in initAD an empty or null result leaves the current map
        // untouched.
        BBAdPlatformStrategy.getLastAds(BBModuleManager.getContext(), new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> placementConfigMap, Map<Integer, AdPlacement> adPlacementMap) {
                if (mPlacementMap != null && placementConfigMap != null && !placementConfigMap.isEmpty()) {
                    mPlacementMap.clear();
                    mPlacementMap.putAll(placementConfigMap);
                    showLog("更新广告配置");
                }
            }

            @Override
            public void onFail(AdError error) {

            }
        });
    }
    //endregion

    /**
     * @param adPlaceType 当前广告位类型
     */
    private IBaseHelper getAdHelper(String activity, int adPlaceType) {
        // Builds the map on demand, which lets calls after exitAppAndDestroyAD work again.
        if (helperMap == null) {
            helperMap = new ConcurrentHashMap<>();
        }
        // The config check comes before the lookup, so once a place's config is removed even an
        // existing helper for it is no longer returned by this method.
        if (getCurrentPlacementConfig(adPlaceType) == null) {
            showLog("没有 " + adPlaceType + " 位置的配置");
            return null;
        }
        // Helpers are created lazily, once per key, and reused until onDestroy or checkAdTimeRules removes them or
        // exitAppAndDestroyAD drops the whole map.
        IBaseHelper helper = checkHelperExistState(activity, adPlaceType);
        String key = generateKey(activity, adPlaceType);
        if (helper == null) {
            switch (adPlaceType) {
                // 横幅
                case 17:
                case 41:
                case 42:
                case 48:
                    helper = new BannerHelper();
                    break;
                // 开屏、小程序开屏
                case 1:
                case 49:
                    helper = new SplashHelper();
                    break;
                // 退屏
                case 2:
                    helper = new ExitScreenHelper();
                    break;
                // 插屏
                case 21:
                    helper = new InsertScreenHelper();
                    break;
                // 视频贴片
                case 27:
                    helper = new VideoPatchHelper();
                    break;
                // 激励视频
                case 23:
                    helper = new RewardVideoHelper();
                    break;
                // 悬浮横幅
                case 68:
                    helper = new FloatBannerHelper();
                    break;
                // 睡眠
                case 47:
                    helper = new SleepHelper();
                    break;
                // An id with a config but no helper class returns null and stores nothing.
                default:
                    break;
            }
            // Only real helpers are stored, so a later call for an unmapped id keeps returning
            // null.
            if (helper != null) {
                helperMap.put(key, helper);
            }
        }
        return helper;
    }

    @Override
    public void requestVideoPatchAd(Activity activity, int adWidth, int adHeight, IAdLoadStatus adLoadStatus) {
        requestVideoPatchAd(activity, adWidth, adHeight, adLoadStatus, null);
    }

    @Override
    public void requestVideoPatchAd(Activity activity, int adWidth, int adHeight, IAdLoadStatus adLoadStatus, ViewGroup group) {
        showLog("method :requestVideoPatchAd");
        // Width and height are checked on their own: a call with 0 and 500 becomes 1240 and 500.
        if (adWidth <= 0) {
            adWidth = 1240;
        }
        if (adHeight <= 0) {
            adHeight = 692;
        }
        IBaseHelper helper = getAdHelper(activity, 27);
        if (helper != null) {
            ((VideoPatchHelper) helper).requestAD(activity, adWidth, adHeight, adLoadStatus, group);
        } else {
            // Failure is reported with the same "-1" code as the other request methods when no
            // helper for 27 can be made.
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(27, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }

    @Override
    public boolean showFloatBannerAd(Activity activity, IFloatBannerStatusCallback callback) {
        showLog("method :showFloatBannerAd");
        boolean showAd = false;
        // Same as the other float banner show method, but a status callback goes to the helper.
        IBaseHelper helper = checkHelperExistState(FLOAT_BANNER_ACTIVITY_TAG, 68);
        if (helper != null) {
            showAd = ((FloatBannerHelper) helper).showAd(activity, callback);
        }
        return showAd;
    }

    @Override
    public boolean showInsertScreenAd(Activity activity, IInsertScreenStatusCallback callback) {
        // Unlike the other overload this one writes no debug log before the lookup.
        boolean showAd = false;
        IBaseHelper helper = checkHelperExistState(INSERT_SCREEN_ACTIVITY_TAG, 21);
        if (helper != null) {
            showAd = ((InsertScreenHelper) helper).showAd(activity, callback);
        }
        return showAd;
    }
}
