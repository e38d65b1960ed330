/*
 * Shows a splash ad, then finishes the host activity after routing onward according to its launch
 * arguments. onResume creates an AdPresenter and requests ad config for a list of place IDs;
 * getAdConfigSuccess then loads the splash ad into adContainer. Config, load, manager or ad
 * failure, ad dismissal and a business-ad click all end in finishAndNavigate. The shouldLoadAd
 * flag, cleared by onPause or by a config exception, makes later resumes skip the request and
 * finish through resumeAfterBackground instead. Ad clicks that need a parent check keep the dialog
 * interface in parentCheckCallback until the check reports back.
 */
package com.ralbetec.jalnoren.android.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.helper.BusinessAdHelper;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.mvp.AdPresenter;
import com.ralbetec.android.ad.mvp.AdView;
import com.ralbetec.android.ad.timer.TimerManagerInterface;
import com.ralbetec.android.ad.util.VirtualKeyUtil;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.log.LogUtil;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.game.ad.R;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.main.util.launch.splash.ad.SplashAdState;
import com.ralbetec.jalnoren.base.constants.BaseConstant;
import com.ralbetec.jalnoren.base.ad.BusinessAdBean;
import com.ralbetec.jalnoren.base.aiolos.AiolosAdHelper;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.utils.RouterNavUtils;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.config.AppConfigHelper;
import com.ralbetec.jalnoren.core.service.download.AppDownloadCallback;
import com.ralbetec.jalnoren.core.service.download.AppDownloadHelper;
import com.ralbetec.jalnoren.core.service.download.AppDownloadInfo;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏广告Fragment类
 */
public class AdSplashFragment extends BaseFragment implements AdView {

    /**
     * 广告容器
     */
    ViewGroup adContainer;

    /**
     * 闪屏父母验证弹窗回调接口
     */
    private CommonDialogInterface parentCheckCallback;
    /**
     * 广告Presenter
     */
    private AdPresenter adPresenter;
    /**
     * 广告管理类
     */
    private AdManagerInterface adManager;
    /**
     * 是否应该加载广告
     */
    private boolean shouldLoadAd = true;

    @Override
    protected int getLayoutId() {
        return com.jalnoren.overseas.superjojo.R.layout.main_fragment_ad_splash;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        adContainer = rootView.findViewById(com.jalnoren.overseas.superjojo.R.id.splash_fl_ad_container);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is returned here; the AdPresenter is built in onResume instead, because it
        // needs mActivity and this view.
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //家长确认弹窗：隐藏虚拟导航键并关闭
        if (ParentChecker.Companion.isShowing(mActivity)) {
            VirtualKeyUtil.hideVirtualKeyWindow(mActivity.getWindow());
            ParentChecker.Companion.dismiss(mActivity);
        }
        // shouldLoadAd starts true and onPause always clears it, so the config request runs only
        // on the first resume; every later resume falls through to resumeAfterBackground.
        if (shouldLoadAd) {
            UmengAssistHelper.eventPot("G021", "request", "广告请求");
            adPresenter = new AdPresenter(mActivity, this);
            try {
                // The debug flag picks one of two place-ID lists; the place ID loaded later in
                // loadAd (22 or 28) is the first entry of the matching list.
                adPresenter.getAdConfigByPlaceIds(
                        BBDeveloper.getInstance().getDeveloperBean().isShowDebugAdData()
                                ? "22,23,24,25,282,298,299,300,26,27,517,126,194,436,437,438,520,524,598,599,541,542,543,584"
                                : "28,29,30,31,283,301,302,303,32,33,518,127,195,439,440,441,521,525,600,601,544,545,546,585");
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the flag here lets resumeAfterBackground below finish the splash at
                // once, since no config callback will arrive.
                shouldLoadAd = false;
            }

        }
        // Runs on every resume; on a first resume whose request did not throw, shouldLoadAd is
        // still true and this call does nothing.
        resumeAfterBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once paused, the splash never requests a new ad; returning from the background finishes
        // it instead.
        shouldLoadAd = false;
        if (adManager != null) {
            // adManager is only set after getAdManagerInterfaceSuccess, so it may still be null
            // here.
            adManager.pause();
        }
    }

    /**
     * 后台回来之后继续相关逻辑
     */
    public void resumeAfterBackground() {
        // The activity is finished first and the ad manager is resumed afterwards, on the already
        // finishing activity.
        if (!shouldLoadAd) {
            finishAndNavigate();
            if (adManager != null) {
                adManager.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (ParentChecker.Companion.isShowing(mActivity)) {
            ParentChecker.Companion.dismiss(mActivity);
        }
        if (adPresenter != null) {
            // adPresenter is null only if onResume never ran, since onResume assigns it before the
            // request.
            adPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void getAdConfigSuccess() {
        loadAd();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        adContainer.setVisibility(View.VISIBLE);
        AdParamBean.Builder builder = new AdParamBean.Builder();
        // Place ID 22 with debug ad data and 28 otherwise; a count of 1 asks for a single ad
        // placed in adContainer.
        builder.setAppName(getResources().getString(R.string.replaceable_string_app_name))
                .setPlaceId(BBDeveloper.getInstance().getDeveloperBean().isShowDebugAdData() ? 22 : 28)
                .setAdContainerView(adContainer)
                .setCount(1);
        try {
            // adPresenter is set here because config success only arrives after onResume created
            // it. A load exception is logged and the splash finishes at once, since no ad callback
            // will follow.
            adPresenter.loadSplashAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            finishAndNavigate();
        }
    }

    @Override
    public void getAdConfigFailed(String errorMessage) {
        finishAndNavigate();
    }

    /**
     * 结束当前页并按启动参数跳转<br>
     * 1.从音频通知启动时，跳转到音频播放页并继续播放；<br>
     * 2.从推送启动且不是首次启动时，不跳转；<br>
     * 3.从商业广告跳转时，按BusinessAdHelper中保存的路径跳转；<br>
     * 其他情况（非直接结束时），目标页面未打开则跳转到MainActivity<br>
     */
    private void finishAndNavigate() {
        // Null or empty arguments skip all routing and only finish the activity.
        Bundle intentExtras = getArguments();
        if (intentExtras != null && !intentExtras.isEmpty()) {
            boolean isFromNotificationByAudio = intentExtras.getBoolean("isFromNotificationByAudio", false);
            boolean isFromNotificationByPush = intentExtras.getBoolean("isFromNotificationByPush", false);
            boolean isFromBusiness = intentExtras.getBoolean("isFromBusiness", false);
            boolean isDirectFinish = intentExtras.getBoolean("isDirectFinish", false);
            boolean isFirst = intentExtras.getBoolean("isFirst", false);
            boolean isFinishAll = intentExtras.getBoolean("isFinishAll", false);
            boolean isNeedRouterNavPathRecord = intentExtras.getBoolean("isNeedRouterNavPathRecord", false);
            LogUtil.d("BbAd", "adSplash = " + isFromNotificationByAudio + "_" + isFromNotificationByPush + "_" + isDirectFinish + "_" + isFirst);
            // Audio-notification launches go to the audio player first; otherwise a push launch
            // that is not the first launch skips routing and just finishes. Any other case goes on
            // to the business-ad or class-name checks below.
            if (isFromNotificationByAudio) {
                //从音频通知启动，跳转到音频播放页并继续播放
                ModuleRouter.getInstance()
                        .build("/audioplay/main")
                        .withBoolean("isFromNotificationByAudio", isFromNotificationByAudio)
                        .withBoolean("is_pause_on_continue_play", true)
                        .withBoolean("continue_play", true)
                        .navigation();
            } else if (!isFromNotificationByPush || isFirst) {
                //从推送启动且不是首次启动时，不需要跳转
                if (isFromBusiness && !isFirst && !isFinishAll) {
                    //从商业广告跳转过来，则不跳转MainActivity
                    Bundle bundle = BusinessAdHelper.getDefault().getBundle();
                    // The business path and bundle come from the shared BusinessAdHelper, set
                    // before the click jump; routing happens only when both are present.
                    String path = BusinessAdHelper.getDefault().getPath();
                    if (bundle != null && !TextUtils.isEmpty(path)) {
                        ModuleRouter.getInstance()
                                .build(path)
                                .with(bundle)
                                .navigation();
                        // Clearing both values after use keeps a later splash from reopening the
                        // same business target.
                        BusinessAdHelper.getDefault().setBundle(null);
                        BusinessAdHelper.getDefault().setPath(null);
                    }
                } else if (!isDirectFinish) {
                    // A missing className defaults to MainActivity.
                    String className = intentExtras.getString("className", "com.ralbetec.jalnoren.android.main.MainActivity");
                    Class<?> cls = null;
                    // For MainActivity, cls stays null, so the check below always routes; for
                    // another class a failed lookup also leaves cls null and routes.
                    if (!"com.ralbetec.jalnoren.android.main.MainActivity".equals(className)) {
                        try {
                            cls = Class.forName(className);
                        } catch (ClassNotFoundException | ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // A loaded class is relaunched only when it is not NO_RELAUNCH_CLASS_NAME and
                    // no instance of it is open. For example, a named activity already open in the
                    // task leads straight to finish without a new start.
                    if (cls == null
                            || (!BaseConstant.NO_RELAUNCH_CLASS_NAME.equals(className) && BaseApplication.findActivity(cls) == null)) {
                        if (isNeedRouterNavPathRecord) {
                            // The full argument bundle is passed to the path-recording navigation
                            // instead of starting MainActivity directly.
                            RouterNavUtils.navigateWithPathRecord(intentExtras);
                        } else {
                            Intent newIntent = new Intent(mActivity, MainActivity.class);
                            newIntent.putExtras(intentExtras);
                            mActivity.startActivity(newIntent);
                            // Zero animation resources turn off the transition between the splash
                            // and the started activity.
                            mActivity.overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        }
        // Runs on every path, whether or not anything was started.
        mActivity.finish();
    }

    @Override
    public void onAdClickParentCheck(int placeId, CommonDialogInterface commonDialogInterface) {
        // Each new click replaces the stored interface, so the dialog result goes to the most
        // recent click.
        this.parentCheckCallback = commonDialogInterface;
        showAdParentCheckDialog();
    }

    /**
     * 广告父母验证
     */
    private void showAdParentCheckDialog() {
        // The callback field always holds the latest click's interface; the check closes itself
        // once passed.
        ParentChecker.Companion.show(mActivity, new ParentCheckArgs(
                mActivity.getResources().getString(com.jalnoren.overseas.superjojo.R.string.ad_click_parent_check_tip), "", false),
                new OnResultCallback() {
                    @Override
                    public void onSuccess(Intent data) {
                        // Both result handlers skip the call while no click has stored an
                        // interface yet.
                        if (parentCheckCallback != null) {
                            parentCheckCallback.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel(Intent data) {
                        if (parentCheckCallback != null) {
                            parentCheckCallback.onCancel();
                        }
                    }
                });
    }

    @Override
    public void onDialogShow(int placeId, Dialog dialog, CommonDialogInterface commonDialogInterface) {

    }

    @Override
    public void onAdShow(int placeId) {
        UmengAssistHelper.eventPot("G021", "request", "广告曝光");
    }

    @Override
    public void onAdClick(int placeId, int adIndex, String adListIndex) {
        // The click is recorded in SplashAdState for every click, including adIndex -1, which only
        // skips the click record below.
        SplashAdState.setClicked(true);
        //点击埋点
        if (-1 != adIndex) {
            AiolosAdHelper.recordAdClick("开屏广告");
        }
        //商业广告跳转
        if (adIndex == 5) {
            // Only adIndex 5 counts as a business-ad jump. The arguments are rewritten with audio
            // and push off and business on, so finishAndNavigate takes the business branch unless
            // isFirst or isFinishAll is set.
            Bundle intentExtras = getArguments();
            if (intentExtras != null) {
                intentExtras.putBoolean("isFromNotificationByAudio", false);
                intentExtras.putBoolean("isFromNotificationByPush", false);
                intentExtras.putBoolean("isFromBusiness", true);
            }
            BusinessAdBean businessAdBean = new BusinessAdBean();
            // The adListIndex string is turned into the bean, which performs the jump itself with
            // "splash" as the source before the splash finishes.
            businessAdBean.convertToBean(adListIndex);
            businessAdBean.jumpToTarget("splash");
            //如果是从B端跳转过来，则不跳转ActivityMain
            finishAndNavigate();
        }
    }

    @Override
    public void onAdInit(int placeId, TimerManagerInterface timerManagerInterface) {

    }

    @Override
    public void onAdLoad(int placeId, List<AdBean> adBeanList) {

    }

    @Override
    public void onAdShowTime(int placeId, int time) {

    }

    @Override
    public void onAdTimeOut(int placeId) {

    }

    @Override
    public void onAdFailed(int placeId, String msg) {
        // A failed ad and a dismissed ad both end the splash the same way.
        finishAndNavigate();
    }

    @Override
    public void onAdDismiss(int placeId, int adIndex) {
        finishAndNavigate();
    }

    @Override
    public void onAdFinish(int placeId, int adIndex, String adListIndex) {

    }

    @Override
    public void onAdShow(int placeId, AdParamBean adParamBean) {

    }

    @Override
    public void onAccountClick(int placeId, String userId) {

    }

    @Override
    public void onAccountDetachView() {

    }

    @Override
    public void onAdTurnToWebView(int placeId, String title, String webUrl) {
        // An empty URL is ignored and no browser is opened.
        if (!TextUtils.isEmpty(webUrl)) {
            BBBrowserManager.open(webUrl, title);
        }
    }

    @Override
    public void onAppClick(int placeId, String openUrl, String downloadUrl, String packageName, final String appName, String iconUrl, String source, final AdBean.AdListener adListener) {
        AppDownloadInfo downloadInfo = new AppDownloadInfo();
        downloadInfo.setOpenUrl(openUrl);
        downloadInfo.setDownloadUrl(downloadUrl);
        downloadInfo.setPackageName(packageName);
        downloadInfo.setAppName(appName);
        downloadInfo.setSource(source);
        // The download info is marked as coming from an ad and passed to AppDownloadHelper with a
        // callback.
        downloadInfo.setFromAd(true);
        AppDownloadHelper.startDownload(mActivity, downloadInfo, new AppDownloadCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(boolean installed) {
                // The listener gets an empty list when the app turned out to be installed and null
                // otherwise; a cancelled download never calls it.
                List<View> urlList = null;
                if (installed) {
                    urlList = new ArrayList<>();
                }
                adListener.onAdClick(urlList);
            }
        });
    }

    @Override
    public void onAppletClick(int placeId, String msg, String page) {

    }

    @Override
    public void onAdAnalyse(String tag, int code, String vendor, Throwable throwable1) {

    }

    /**
     * 广告埋点
     */
    @Override
    public void onAdAnalyse(
            int code,
            String tag,
            int adIndex,
            String vendor,
            String pos_id) {
        // Tags not listed below are ignored.
        switch (tag) {
            case "failed_click":
                // The three failed_* tags share event G024, with the vendor suffixed by the kind
                // of failure, e.g. vendor "v" gives "v_click".
                UmengAssistHelper.eventPot("G024", vendor + "_click", pos_id);
                break;
            case "failed":
                UmengAssistHelper.eventPot("G023", vendor, pos_id);
                break;
            case "load":
                // A load sends two G022 events: the network type, then vendor and pos_id joined
                // with no separator.
                if (NetworkUtils.isWifiConnected(mActivity)) {
                    UmengAssistHelper.eventPot("G022", "network", "wifi");
                } else {
                    UmengAssistHelper.eventPot("G022", "network", "流量");
                }
                UmengAssistHelper.eventPot("G022", "load", vendor + pos_id);
                break;
            case "skip":
                UmengAssistHelper.eventPot("G025", "skip", vendor + pos_id);
                break;
            case "failed_show":
                UmengAssistHelper.eventPot("G024", vendor + "_show", pos_id);
                break;
            case "download": {
                // The pos_id itself is the parameter key for the download track.
                Map<String, String> params = new HashMap<>();
                params.put(pos_id, "本地下载");
                AiolosAssistHelper.startTrack("闪屏广告", params);
                break;
            }
            case "failed_request":
                UmengAssistHelper.eventPot("G024", vendor + "_request", pos_id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdVideoComplete(
            int placeId,
            int adIndex,
            int listSize) {
    }

    @Override
    public void onAdVideoContainerClick(
            int placeId,
            int adIndex,
            int listSize) {
    }

    @Override
    public void onAdVideoHintClick(
            int placeId,
            int adIndex,
            int listSize) {
    }

    @Override
    public void onAdVideoPrepared(
            int placeId,
            int adIndex,
            int second) {
    }

    @Override
    public void onAdVideoProgressChanged(
            int placeId,
            int adIndex,
            int herfIndex) {
    }

    @Override
    public void bannerSizeComputerFinish(int placeId, int width, int height) {

    }

    @Override
    public void getAdManagerInterfaceSuccess(int code, AdManagerInterface adManagerInterface) {
        // Kept so onPause and resumeAfterBackground can pause and resume the running ad.
        adManager = adManagerInterface;
    }

    @Override
    public void getAdManagerInterfaceFailed(int code, String msg) {
        // Without a manager, pause and resume cannot be driven, so the splash ends.
        finishAndNavigate();
    }

    @Override
    public AdMediaBean getAdMediaBean() {
        return null;
    }

    @Override
    public boolean isAuthorizedNetwork() {
        SettingHelper appSettings = SettingHelper.getInstance();
        // Any one of the mobile-network permissions (video play, whole-app download, play and
        // cache) is enough to return true.
        return appSettings.isCanPlayOn4G() || appSettings.isCanDownloadWholeAppOn4G() || appSettings.isCan4G();
    }

    @Override
    public boolean isAppInstalled(String packageName, String appName) {
        if (AppConfigHelper.shouldCheckAppName()) {
            TextUtils.isEmpty(appName);
        }
        // The result is decided by the package name alone.
        return AppUtils.isAppInstalled(packageName);
    }
}
