/*
 * Declares the show side of the ad layer on top of the configuration calls inherited from IBaseAd.
 * Most ad kinds get a request method that loads with a callback or timeout and a separate show
 * method that takes an Activity and, for view-based ads, a ViewGroup container. Several show
 * methods return a boolean. Lifecycle hooks, device and process settings, and per-place checks
 * such as isCanShowAd and checkAdTimeRules complete the contract.
 */
package com.ralbetec.android.ad.ui.library.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/**
 * 广告显示
 */
public interface IAdShow extends IBaseAd {
    //初始化完成后的其他配置
    void setDeviceMode(boolean isTable);

    /**
     * Resume, pause and destroy take the activity and place id, so they are forwarded per ad
     * place, while onForeground and onBackground below take no arguments.
     */
    void onResume(Activity activity, int placeId);

    void onPause(Activity activity, int placeId);

    void onForeground();

    void onBackground();

    void onDestroy(Activity activity, int placeId);

    void setEnableMultiProcess(boolean isEnableMultiProcess);

    //开屏加载广告时，加载广告超时时间，也是广告P预加载超时时间
    int getHotLoadSplashLoadTimeOut();

    //热启动闪屏广告时间间隔
    int getHotLoadSplashIntervalTime();

    // num 红包 复活 奖励组
    boolean showRewardVideoAd(Activity activity, IRewardVideoStatusCallback rewardVideoStatusCallback);

    /**
     * Uses the same callback type as showRewardVideoAd but returns nothing, so the load outcome
     * can only come back through that callback.
     */
    void requestRewardVideoAd(Activity activity, IRewardVideoStatusCallback rewardVideoStatusCallback);

    // num 插屏广告
    boolean showInsertScreenAd(Activity activity);

    /**
     * Overload of the show call above that also reports show and close through
     * IInsertScreenStatusCallback; requestInsertScreenAd below takes no callback at all.
     */
    boolean showInsertScreenAd(Activity activity, IInsertScreenStatusCallback insertScreenStatusCallback);

    void requestInsertScreenAd(Activity activity);

    // num 插屏广告 end

    // num 横幅广告 顶通前视频前

    @Deprecated
    void requestVideoPatchAd(Activity activity, IAdLoadStatus iAdLoadStatus);

    /**
     * 横屏视频，顶通前使用
     *
     * @param activity
     * @param placeId
     * @param loadTimeoutMs
     * @param iAdLoadStatus
     */
    void requestVideoPatchAd(Activity activity, int placeId, int loadTimeoutMs, IAdLoadStatus iAdLoadStatus);

    /**
     * 横屏视频，顶通前使用
     *
     * @param activity
     * @param placeId
     * @param loadTimeoutMs
     * @param iAdLoadStatus
     * @param flVideoPatch
     */
    void requestVideoPatchAd(Activity activity, int placeId, int loadTimeoutMs, IAdLoadStatus iAdLoadStatus, ViewGroup flVideoPatch);

    /**
     * Shows into a caller-supplied container for the given duration and reports through the same
     * IAdLoadStatus type as the request overloads.
     */
    void showVideoPatchAd(Activity activity, ViewGroup videoPatchContainer, int duration, IAdLoadStatus iAdLoadStatus, IVipShowEntrance iVipShowEntrance);

    // num banner横幅广告
    void showBanner(Activity activity, ViewGroup viewGroup, int bannerId, int spaceId, IVipShowEntrance iVipShowEntrance);

    void requestFloatBannerAd(Activity activity);

    boolean showFloatBannerAd(Activity activity, IFloatBannerStatusCallback statusCallback);

    boolean showFloatBannerAd(Activity activity);

    // num 休眠广告
    void requestSleepAd(Activity activity, int adId, int timeoutMs, IAdLoadStatus iAdLoadStatus);

    /**
     * Sleep ads are media. showSleepAd reports playback through ISleepMediaPlayCallback, and the
     * start, pause and next calls below drive that playback afterwards.
     */
    void showSleepAd(Activity activity,
                     ViewGroup container,
                     IAdLoadStatus iAdLoadStatus,
                     ISleepMediaPlayCallback playCallback);

    void startSleepAdMedia(Activity activity);

    void pauseSleepAdMedia(Activity activity);

    void playNextSleepAdMedia(Activity activity);

    int getLastSleepAdId();

    void setLastSleepAdId(int adId);
    // num 休眠广告 end

    // num 退屏广告
    void requestExitScreenAd(Activity activity, IExitScreenAdParamProcessor paramProcessor);

    /**
     * 退出应用的时候调用
     *
     * @param activity
     * @param adExitStatusCallback
     */
    boolean showExitScreenAd(Activity activity, ViewGroup adContainer, IExitScreenStatusCallback adExitStatusCallback);
    // num 退屏广告 end

    // num 闪屏广告
    void requestSplashAd(Activity activity, int placeId, int timeout, IAdLoadStatus iAdLoadStatus);

    /**
     * Returns nothing, unlike the boolean show calls, so whether the splash appeared is visible
     * only through the IAdLoadStatus given to requestSplashAd.
     */
    void showSplashAd(Activity activity, ViewGroup viewGroup);

    // num 闪屏广告 end

    // num 小程序闪屏广告

    void requestAppletsSplashAd(Activity activity, int placeId, int timeout, IAdLoadStatus iAdLoadStatus);

    void showAppletsSplashAd(Activity activity, ViewGroup viewGroup);
    // num 小程序闪屏广告 end

    /**
     * 强制获取视频类广告的最大时长，BAdInfo对象可以从广告回调信息进行获取
     */
    int getVideoTimeForVideoPatch(Activity activity, BAdInfo bAdInfo);

    /**
     * Query calls keyed by place id. checkAdTimeRules answers through ITimerCallbackInterface
     * rather than through a return value.
     */
    boolean isCanShowAd(Activity activity, int placeId);

    boolean showADStatusForPlaceId(int placeId);

    boolean isADCanLoad(int placeId);

    void checkAdTimeRules(Activity activity, int placeId, ITimerCallbackInterface systemTime);

    boolean canShowVideoPathAdForScene(Activity activity, int sceneId);

}
