/*
 * Starts the ad SDK in the main process only, handing it callbacks for device data, VIP status,
 * market detection, parent checks and opening web pages. Once the SDK reports that init has
 * finished, the ad config is fetched, and a successful fetch is broadcast as
 * AdConfigFetchSuccessEvent on EventBus. After init, app foreground and background changes are
 * passed to BbAdShowManager. Interstitial ad requests are made only when the network is connected
 * and the given activity is alive.
 */
package com.ralbetec.jalnoren.android.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.account.base.bean.VipGroupInfo;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.bean.AdUIConfig;
import com.ralbetec.android.ad.ui.library.bean.ParentCheckEvent;
import com.ralbetec.android.ad.ui.library.interfaces.IAdInitFinishCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IFetchAdConfig;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.core.AdApiClickHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.android.splash.SplashActivity;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.base.event.AdConfigFetchSuccessEvent;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动广告sdk
 */
public class AdInitHelper {
    //拉取接口
    public static void fetchAdConfig() {
        // The fetch is asynchronous. Only success posts AdConfigFetchSuccessEvent, so on failure
        // subscribers receive no event at all.
        BbAdShowManager.getInstance().fetchADConfig(BBModuleManager.getContext(), new IFetchAdConfig() {
            @Override
            public void getAdConfigSuccess() {
                EventBus.getDefault().post(new AdConfigFetchSuccessEvent());
            }

            @Override
            public void getAdConfigFailed(String error) {
            }
        });
    }

    /**
     * The flag decides whether finishing init triggers fetchAdConfig; initAdSdk passes true, so
     * the config fetch always follows a completed init.
     */
    private static IAdInitFinishCallback createInitFinishCallback(boolean fetchAdConfig) {
        return new IAdInitFinishCallback() {
            @Override
            public void initFinish() {
                if (!fetchAdConfig) {
                    return;
                }
                //广告初始化完成后才可以调拉取广告接口
                fetchAdConfig();
            }
        };
    }

    /**
     * Builds the callback the SDK uses when an ad is clicked: it checks for an app store, posts
     * download-dialog events, runs the parent check and opens URLs in the in-app browser.
     */
    private static AdConfig.IApiClickCallBack createApiClickCallBack() {
        return new AdConfig.IApiClickCallBack() {
            public ArrayList getMarketPackages(Context context) {
                ArrayList<String> mMarketPackages = new ArrayList<>();
                Intent intent = null;
                Uri uri = null;
                PackageManager pManager = null;

                if (context == null) return mMarketPackages;
                try {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The empty id makes the URI a probe: it only finds which apps handle the
                    // market scheme, not any particular listing.
                    uri = Uri.parse("market://details?id=");
                    intent.setData(uri);
                    pManager = context.getPackageManager();
                    List<ResolveInfo> infos = pManager
                            .queryIntentActivities(intent, 0);
                    if (infos == null || infos.size() == 0)
                        return mMarketPackages;

                    int size = infos.size();
                    for (int i = 0; i < size; i++) {
                        ResolveInfo info = infos.get(i);
                        if (info == null)
                            continue;
                        String packageName = "";
                        try {
                            // A failure while reading one entry is caught here, so only that entry
                            // is skipped and the remaining ones are still collected.
                            packageName = info.activityInfo.packageName;
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(packageName)) {
                            mMarketPackages.add(packageName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mMarketPackages;
            }

            @Override
            public void closeDownloadDialog(int placeId) {
                // Posts a ParentCheckEvent of type 3 for the placement. showDownloadDialog posts
                // the same event with type 0, so subscribers tell the two apart by type.
                ParentCheckEvent parentCheckEvent = new ParentCheckEvent();
                parentCheckEvent.setPlaceId(placeId);
                parentCheckEvent.setType(3);
                EventBus.getDefault().post(parentCheckEvent);
            }

            @Override
            public AdMediaBean getAdMediaBean(int placeId) {
                // The placeId is ignored, so every placement gets the current video's parameters.
                return VideoAdManager.getCurrentVideoParams();
            }

            @Override
            public AdConfig.INativeComplianceListener getNativeComplianceListener() {
                return AdApiClickHelper.getComplianceListener(this);
            }

            @Override
            public boolean hasAppMarket() {
                //需要缓存结果
                int state = SpUtil.getInstance().getInt("hasAppMarket", -1);
                // The market check is cached in SpUtil under "hasAppMarket": -1 (absent) triggers
                // one real query, and its result is stored as 1 or 0. For example, on a device
                // with no store the first call stores 0 and returns false, and every later call
                // returns false from the cache without querying, even if a store is installed
                // afterwards.
                if (state == 1) {
                    return true;
                } else if (state == -1) {
                    boolean has = !getMarketPackages(BBModuleManager.getContext()).isEmpty();
                    //设备是否安装商店 1：安装 0：未安装
                    SpUtil.getInstance().putInt("hasAppMarket", has ? 1 : 0);
                    return has;
                }
                return false;
            }

            @Override
            public void showDownloadDialog(int placeId) {
                ParentCheckEvent parentCheckEvent = new ParentCheckEvent();
                parentCheckEvent.setPlaceId(placeId);
                parentCheckEvent.setType(0);
                EventBus.getDefault().post(parentCheckEvent);
            }

            @Override
            public void showParentCheck(int placeId, int clickType, final AdConfig.IDialogCallBack dialogCallBack) {
                // The check runs on the current top activity with a fixed prompt. placeId and
                // clickType do not affect it. Success confirms through
                // dialogCallBack.onConfirm(false) and cancel calls onCancel, and both are skipped
                // when dialogCallBack is null.
                ParentChecker.Companion
                        .show(ActivityUtils.getTopActivity(), new ParentCheckArgs("", "点击广告", false), new OnResultCallback() {
                            @Override
                            public void onSuccess(@Nullable Intent intent) {
                                if (dialogCallBack != null) {
                                    dialogCallBack.onConfirm(false);
                                }
                            }

                            @Override
                            public void onCancel(@Nullable Intent intent) {
                                if (dialogCallBack != null) {
                                    dialogCallBack.onCancel();
                                }
                            }
                        });
            }

            @Override
            public void toCommonWebView(OwnCallbackInfo callbackInfo) {
                // Opens the ad's URL and title with BBBrowserManager.openNotAddHeader and applies
                // no style changes.
                BBBrowserManager.openNotAddHeader(callbackInfo.getUrl(), callbackInfo.getTitle());
            }

            @Override
            public void toWebView(OwnCallbackInfo callbackInfo) {
                // Serialising and deserialising the shared style bean produces a separate object.
                // The landscape, title-bar and close-button settings therefore change only this
                // copy, which is stored as the temporary style before either open call.
                String json = GsonUtils.toJson(BrowserConfig.getInstance()
                        .getBrowserCustomStyleBean());
                BrowserCustomStyleBean browserCustomStyleBean = GsonUtils.fromJson(json, BrowserCustomStyleBean.class);
                //横屏
                browserCustomStyleBean.setLandscape(callbackInfo.isLandscape());
                browserCustomStyleBean.setShowTitleBar(callbackInfo.isShowTitle());
                browserCustomStyleBean.setShowCloseBtn(false);
                BrowserConfig.setTemporaryBrowserCustomStyleBean(GsonUtils.toJson(browserCustomStyleBean));
                // With a title shown, the page opens through BBBrowserManager.open; otherwise it
                // uses the same openNotAddHeader call as toCommonWebView.
                if (callbackInfo.isShowTitle()) {
                    BBBrowserManager.open(callbackInfo.getUrl(), callbackInfo.getTitle());
                } else {
                    BBBrowserManager.openNotAddHeader(callbackInfo.getUrl(), callbackInfo.getTitle());
                }

            }

            @Override
            public void toApplet(OwnCallbackInfo callbackInfo, AdConfig.IToAppletCallBack toAppletCallBack) {

            }

            @Override
            public void toAppBusiness(AdConfig.DeepLinkBean deepLinkBean, AdConfig.IDeepLinkBack businessCallBack) {

            }

            @Override
            public boolean userActivateParentCheck() {
                // The SDK's parent-check query returns whatever AdApiClickHelper.isApiClickBlocked
                // reports for this callback.
                return AdApiClickHelper.isApiClickBlocked(this);
            }
        };
    }

    private static AdConfig.DeviceCallBack createDeviceCallBack() {
        // Reports phone state, OAID and MAC address as not usable. The getters still return
        // DeviceHelper's IMEI, Android ID and MAC values, and the OAID is empty here and in
        // createOaidCallBack.
        return new AdConfig.DeviceCallBack() {
            @Override
            public boolean canUsePhoneState() {
                return false;
            }

            @Override
            public boolean canUseOaid() {
                return false;
            }

            @Override
            public boolean canUseMacAddress() {
                return false;
            }

            @Override
            public String getImei() {
                return DeviceHelper.getImei();
            }

            @Override
            public String getOaid() {
                return "";
            }

            @Override
            public String getAndroidId() {
                return DeviceHelper.getAndroidId(BBModuleManager.getContext());
            }

            @Override
            public String getMacAddress() {
                return DeviceHelper.getMac();
            }
        };
    }

    private static AdConfig.IOaidCallBack createOaidCallBack() {
        return new AdConfig.IOaidCallBack() {
            @Override
            public String getOaid() {
                return "";
            }
        };
    }

    private static AdConfig.IUserVipDataListener createUserVipDataListener() {
        return new AdConfig.IUserVipDataListener() {
            @Override
            public UserVipData getUserVipData() {
                // VIP data is returned only when the user's VIP is active and group info is
                // present, with start and end times copied from that info. In every other case the
                // SDK receives null.
                VipGroupInfo vipGroupInfo = UserCenterHelper.Companion.getInstance().getVipGroupInfo();
                if (UserCenterHelper.Companion.getInstance().isVipActive() && vipGroupInfo != null) {
                    UserVipData userVipData = new UserVipData();
                    userVipData.setVip(true);
                    userVipData.setVipStartTime(vipGroupInfo.getVipStartTime());
                    userVipData.setVipEndTime(vipGroupInfo.getVipEndTime());
                    return userVipData;
                }
                return null;
            }

            @Override
            public void existThirdAdDataForVip(boolean isExist) {

            }
        };
    }

    private static AdConfig.WeMediaCallBack createWeMediaCallBack() {
        return new AdConfig.WeMediaCallBack() {
            @Override
            public void toMarket(int placeId, String url, AdConfig.IToMarketCallBack compactToMarketCallBack) {
            }

            @Override
            public void updateUiData(Map changInfo) {

            }

            @Override
            public String getAiolosSessionId() {
                // Gives the SDK the session id that Aiolos currently holds.
                return Aiolos.getInstance().getCurrentSessionId();
            }

            @Override
            public String getAdAge() {
                return "";
            }
        };
    }

    /**
     * 安全初始化广告sdk
     */
    public static void initAdSafely() {
        // Any Exception thrown during setup is printed instead of reaching the caller. A failure
        // part-way leaves later steps undone; for example, if initAD throws, the
        // foreground/background listener is never registered.
        try {
            initAdSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 委托方法，单独抽出来什么，主要是放置 try catch
     */
    private static void initAdSdk() {
        // Other processes return here, so they get no ad SDK, no callbacks and no app-status
        // listener.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        DeveloperBean developerBean = BBDeveloper.getInstance().getDeveloperBean();
        // Ad logging follows the developer settings, and debug mode is forced off. Passing true to
        // createInitFinishCallback makes the ad config fetch run as soon as the SDK reports init
        // complete.
        AdUIConfig adUIConfig = new AdUIConfig.Builder(Utils.getApp())
                .setLogEnable(developerBean.isShowAdLog())
                .setDebug(false)
                .setAiolosProductID(1897)
                .setDisablePersonalRecommend(false)
                .setSplashActivity(SplashActivity.class.getName())
                .setOaidCallBack(createOaidCallBack())
                .setDeviceCallback(createDeviceCallBack())
                .setApiClickCallBack(createApiClickCallBack())
                .setMangoAdCallBack(null)
                .setUserVipDataListener(createUserVipDataListener())
                .setWeMediaCallBack(createWeMediaCallBack())
                .setAdInitFinishCallback(createInitFinishCallback(true))
                .build();
        BbAdShowManager.getInstance().initAD(adUIConfig);
        // The foreground/background listener is registered only after initAD has returned, so
        // every notification goes to a manager that has already been given its config.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                BbAdShowManager.getInstance().onForeground();
            }

            @Override
            public void onBackground(Activity activity) {
                BbAdShowManager.getInstance().onBackground();
            }
        });
    }

    //插屏广告
    // 显示 Activity 的时候调用此函数进行加载
    public static void requestInsertScreenAd2(Activity activity) {
        //网络检查
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            return;
        }
        //当前Activity不可用
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // Only reached when the network is connected and the activity is alive; otherwise the
        // method returns silently and no interstitial is requested.
        BbAdShowManager.getInstance().requestInsertScreenAd(activity);
    }
}
