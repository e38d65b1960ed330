/*
 * Loads self-served native ads from a JSON ad unit carried in the load parameters. It filters the
 * unit's entries by per-device view and click limits, picks one at random by weight, and turns
 * each material config for the current orientation into an AdNativeBean through setMaterial and
 * then setAdNativeBean. Video and audio materials are downloaded ahead of time, and isLoaded
 * reports ready only once those files exist on disk. Web cards with picType 4 may get a preloaded
 * WebView on the UI thread; each one is kept in webViewList so that close and destroy can tear it
 * down. prepare hands drawing to a fresh OwnNativeViewRender, and pause, resume and close are
 * forwarded to the shared video and audio helpers keyed by placement id.
 */
package com.ralbetec.jalnoren.ad.own.helper;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.webkit.WebViewCompat;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.own.helper.render.OwnNativeViewRender;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfigList;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one selected ad per load in mAdOwnData. Shared state is written on a worker thread in load
 * and read from the UI thread by prepare and isLoaded, so a new load replaces what the previous
 * one left.
 */
public class OwnNativeHelper extends BaseNativeHelper {

    /**
     * Appended after "/Kernel" at the end of the WebView user agent built by getWebViewUserAgent.
     */
    public static final String KERNEL_VERSION = "1260";
    //当前选中的自有广告数据
    AdPlacement.AdUnit.AdOwnData mAdOwnData;
    //需要上报
    boolean mShouldStatisticsShow;
    //WebView的client是否同意ssl域名在校验错误后继续访问
    boolean mHandlerProceed;
    //存储当前创建的WebView
    List<WebView> webViewList;
    /**
     * Keyed by weak references to container views. This one map instance is handed to every
     * OwnNativeViewRender created in prepare, so all renders of this helper share it.
     */
    private final Map<WeakReference<ViewGroup>, AdNativeBean> mViewBeanMap = new HashMap<>();//当前被替换的元素对应的bean
    /**
     * Written on the worker thread in load through getAdNativeBean and read by isLoaded on other
     * threads; volatile makes the new reference visible to those readers. destroyAd clears it and
     * sets it to null.
     */
    private volatile List<AdOwnMaterialConfig> mAdOwnMaterialConfigList;


    public OwnNativeHelper(Context context) {
        super(context);
    }

    /**
     * Parses the card UI config. Returns null for null or empty input and for any parse exception
     * (which is logged), so callers must null-check the result, as setAdNativeBean does.
     */
    public static AdFillOwnBean getAdFillOwnBean(String adConfig) {
        if (TextUtils.isEmpty(adConfig)) {
            return null;
        }
        try {
            return JsonUtil.fromJson(adConfig, new TypeToken<AdFillOwnBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(() -> "Core", e);
        }
        return null;
    }

    private static String ownDataLogMessage(AdParam.Native param) {
        String message = "OwnNativeHelper load ownData: " + param != null ? param.getOwnData() : "";
        return message;
    }

    /**
     * Replaces the shared material config list with the configs for the current orientation, then
     * builds one bean per non-null config in list order. If no config matches, the result is an
     * empty list, and load still passes it to callbackNativeLoad because the element check only
     * runs on a non-empty list.
     */
    final List<AdNativeBean> getAdNativeBean(Context context, AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param, IAdListener.NativeListener listener) {
        List<AdNativeBean> adBeanList = new ArrayList<>();
        // Stored on the helper, not just used locally, because isLoaded later checks downloaded
        // files against this same list.
        mAdOwnMaterialConfigList = getAdOwnMaterialConfigList(adOwnData, param);
        for (AdOwnMaterialConfig config : mAdOwnMaterialConfigList) {
            if (config != null) {
                //每个素材配置生成一个卡片
                OwnBean ownBean = setMaterial(context, param, adOwnData, config);
                AdNativeBean adBean = setAdNativeBean(adOwnData, param, listener, ownBean);
                adBeanList.add(adBean);
            }
        }
        return adBeanList;
    }

    /**
     * Keeps only the entries for which all three limit checks (total views, daily views and clicks
     * for this placement and ad id) return false.
     */
    @NonNull
    final List<AdPlacement.AdUnit.AdOwnData> getAvailableData(Context context, List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList) {
        List<AdPlacement.AdUnit.AdOwnData> availableList = new ArrayList<>();
        if (adOwnDatatList != null && !adOwnDatatList.isEmpty()) {
            for (AdPlacement.AdUnit.AdOwnData adOwnData : adOwnDatatList) {
                // The checks short-circuit, so the daily and click checks run only when the
                // earlier ones return false.
                if (!OwnAdLimitManager.getInstance().isOwnAdShowInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceViewCount)
                        && !OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceDayViewCount)
                        && !OwnAdLimitManager.getInstance().isOwnAdClickInLimit(context, getPlacementId(), adOwnData.adID, adOwnData.deviceClickCount)) {
                    availableList.add(adOwnData);
                }
            }
        }
        // When every entry is over a limit, or the input was empty, the whole input list is
        // returned. The limits only narrow the choice; they never stop a load on their own.
        if (availableList.isEmpty()) {
            availableList = adOwnDatatList;
        }
        return availableList;
    }

    /**
     * Falls back to the platform context when mContext is null and stores it in mContext, so later
     * calls, including the SSL dialog, use that context too.
     */
    final String getStrResource(int resource) {
        if (mContext == null) {
            mContext = BBAdPlatform.getInstance().getContext();
        }
        return mContext.getString(resource);
    }

    //生成userAgent
    final String getWebViewUserAgent(Context context) {
        // Builds a leading space, the package name, a fixed marker, "/", the versionCode,
        // "/Kernel" and KERNEL_VERSION. For example, package "a.b" with versionCode 7 ends in
        // "/7/Kernel1260". load passes this to setUserAgentString. On any lookup exception the
        // method returns "".
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return " " + pInfo.packageName + "Leo/" + pInfo.versionCode + "/Kernel" + KERNEL_VERSION;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //判断系统WebView是否可用
    final boolean isCheckWebViewEnabled(Context context) {
        // Returns true only when WebViewCompat reports a current WebView provider package and that
        // package's enabled setting is not one of the three disabled states. The states for
        // default and enabled both count as usable, and any exception leaves the result false.
        boolean bCanUse = false;
        try {
            // -1 means the setting was never read because there was no provider package; the check
            // below treats it as unusable.
            int nWebViewSetting = -1;
            PackageInfo packageInfo = WebViewCompat.getCurrentWebViewPackage(context.getApplicationContext());
            if (packageInfo != null) {
                nWebViewSetting = context.getPackageManager().getApplicationEnabledSetting(packageInfo.packageName);
            }
            bCanUse = !(packageInfo == null || nWebViewSetting == -1
                    || nWebViewSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || nWebViewSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || nWebViewSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
            if (!bCanUse) {
                LogUtil.e(() -> "WebView is disabled failed to load");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bCanUse;
    }

    /**
     * Returns true when the JSON parses to null, has a null or empty list, or throws. Malformed
     * JSON therefore counts as empty, which makes getAdOwnMaterialConfigList fall back to the
     * other orientation.
     */
    public static boolean isEmptyMaterialConfig(String config) {
        try {
            AdOwnMaterialConfigList adOwnMaterialConfigList = JsonUtil.fromJson(config, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (adOwnMaterialConfigList == null || adOwnMaterialConfigList.list == null || adOwnMaterialConfigList.list.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 判断广告资源是否已就绪：未强制预加载时有广告即可，否则需有已就绪的图片
     */
    private boolean isLoadedSuper() {
        // Without forced preloading, any bean counts as loaded. With forced preloading, at least
        // one bean's content must already hold a ready image. getContent is dereferenced directly
        // here, so every bean is expected to carry content.
        List<AdNativeBean> mAds = getAdNativeBeanList();
        if (mAds != null) {
            // Example: two beans with isForcePreloadResReady false returns true at once. The same
            // two beans with forced preload and no ready images fall through to the logs and
            // return false.
            if (!mAds.isEmpty() && !isForcePreloadResReady) {
                return true;
            }
            for (AdNativeBean adNativeBean : mAds) {
                AdNativeContentBean contentBean = adNativeBean.getContent();
                if (!contentBean.getReadyImgList().isEmpty()) {//只要有图片就通过了
                    return true;
                }
            }
        }
        // Both logs run only on the not-ready path. The messages are built inside lambdas so
        // nothing is formatted unless LogUtil emits them.
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> {
                if (mAds == null) { return "mAds is null"; }
                if (mAds.isEmpty()) { return "mAds.isEmpty()"; }
             return "mAds is not empty";
        });
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core", () -> {
            // preLoadTotal comes from the mNativeDataMap entry of the first bean and is shown as 0
            // when that entry is missing.
            return "mAds:" + (mAds != null && !mAds.isEmpty()
                    ? "" + mAds.size() + ",isForcePreloadResReady:" + isForcePreloadResReady
                    + ",preLoadTotal:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadTotal : 0)
                    : "");
        });
        return false;
    }

    /**
     * Copies the merged OwnBean values into a new AdNativeBean and adds the optional card style
     * from adOwnData.selfConfigValue. Called once per material config by getAdNativeBean.
     */
    private AdNativeBean setAdNativeBean(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param, IAdListener.NativeListener listener, OwnBean ownBean) {
        String title = ownBean.title;
        String desc = ownBean.desc;
        String icon = ownBean.icon;
        String buttonText = ownBean.btnText;
        List<String> imgList = ownBean.imgList;
        boolean isDirectDownload = ownBean.isDownloadApp;
        String invokeTypeCode = ownBean.invokeTypeCode;
        long materialDuration = ownBean.materialDuration;
        String btnPic = ownBean.btnPic;
        String closeBtnPic = ownBean.closeBtnPic;
        int interval = ownBean.interval;
        int width = ownBean.width;
        int height = ownBean.height;
        //卡片的UI样式配置信息
        AdFillOwnBean adFillOwnBean = getAdFillOwnBean(adOwnData.selfConfigValue);
        AdNativeBean adBean = new AdNativeBean();
        if (getAdUnit() != null) {
            adBean.setAdId(getAdUnit().unitId);
        }
        adBean.setAdProviderType(AdProviderType.OWN);
        // Maps the material type to the bean mode: 2 (video) gives 4, 3 (audio) gives 7, and every
        // other value gives 1.
        adBean.setMode(adOwnData.materialType == 2 ? 4 : adOwnData.materialType == 3 ? 7 : 1);
        adBean.setContentBean(title, desc, "", "", icon, imgList, buttonText, width, height, adOwnData);
        // Only video-mode beans get the material width and height as their video size; other modes
        // keep them only through setContentBean.
        if (adBean.getMode() == 4) {
            adBean.getContent().setVideoWidth(width);
            adBean.getContent().setVideoHeigth(height);
        }
        adBean.getContent().setOwnBean(ownBean);
        adBean.getContent().setMaterialId(ownBean.materialID);
        //NoOperate：则 该广告的点击按钮隐藏；对于其它类型该点击按钮不隐藏。
        if (!"NoOperate".equals(invokeTypeCode)) {
            adBean.getContent().setBtnPic(btnPic);
        }
        adBean.getContent().setCloseBtnPic(closeBtnPic);
        adBean.getContent().setInvokeTypeCode(invokeTypeCode);
        adBean.getContent().setDownloadApp(isDirectDownload);
        adBean.getContent().setInterval(interval);
        adBean.getContent().setMaterialUrl(ownBean.materialUrl);
        //音频
        adBean.getContent().setAudioLink(ownBean.audioLink);
        adBean.getContent().setAudioLinkIndependent(ownBean.audioLinkIndependent);
        //静音回调
        adBean.getContent().setMutedCallback(new IMutedCallback() {
            @Override
            public boolean isMuted() {
                return VideoHelper.getDefault().isMute();
            }
        });

        // OwnBean's duration is already in milliseconds with its padding added, and here it is
        // raised to at least the param timeout; for example, 4300 with a timeout of 5000 becomes
        // 5000. It is stored as video time for type 2 and audio time for type 3. For any other
        // type a positive duration sets neither.
        if (materialDuration > 0) {
            materialDuration = Math.max(materialDuration, param.getTimeOut());
            if (adOwnData.materialType == 2) {
                adBean.getContent().setVideoTime((int) materialDuration);
            } else if (adOwnData.materialType == 3) {
                adBean.getContent().setAudioTime((int) materialDuration);
            }
        }
        if (adFillOwnBean != null) {
            // picType 2 marks the image as irregular. The raw picType is also stored, and load
            // later uses picType 4 to pick out web cards.
            adBean.getContent().setIrregularImage(adFillOwnBean.picType == 2);
            adBean.getContent().setOwnPicType(adFillOwnBean.picType);
            adBean.getContent().setInAppH5ShowTime(adFillOwnBean.inAppH5ShowTime);
            //是否在休息页隐藏banner 1：显示，其他：隐藏
            adBean.getContent().setCloseBannerInRest(adFillOwnBean.isShowBanner != 1);
        }
        return adBean;
    }

    /**
     * Merges defaults taken from adOwnData with values from one material config; a non-empty
     * config value wins. The method also starts background downloads for video, audio and the
     * audio link, and may raise the parent param's timeout. It runs on load's worker thread.
     */
    private OwnBean setMaterial(Context context, AdParam.Native param, AdPlacement.AdUnit.AdOwnData adOwnData, AdOwnMaterialConfig config) {
        OwnBean ownBean = new OwnBean();
        List<String> imgList = new ArrayList<>();
        String desc = adOwnData.desc;
        String title;
        String icon;
        String btnText = adOwnData.btnText;
        // background_img 半自定义图片
        String background_img;
        String adConfig = adOwnData.adConfig;
        String invokeTypeCode = adOwnData.invokeTypeCode;
        String btnPic = adOwnData.btnPic;
        String closeBtnPic = adOwnData.closeBtnPic;
        String audioLink = adOwnData.audioLink;
        // Becomes true only when the material config supplies its own audio link.
        Boolean audioLinkIndependent = false;
        // Default interval, kept when the config is null or gives a value of 0 or less.
        int interval = 3;
        int materialDuration = 0;
        int width = 0;
        int height = 0;
        // Ad-level direct-download flag. It needs a non-empty adConfig, the ad-level
        // invokeTypeCode "DownLoadApp", and a parsed isDirectDownload equal to 1. It is computed
        // before any config override below.
        boolean isDirectDownload = !TextUtils.isEmpty(adConfig) && "DownLoadApp".equals(invokeTypeCode)
                && ((AdOwnDownloadApp) JsonUtil.fromJson(adOwnData.adConfig, new TypeToken<AdOwnDownloadApp>() {
        }.getType())).isDirectDownload == 1;
        if (config != null) {
            String url = config.materialUrl;
            if (!TextUtils.isEmpty(url)) {
                // Video is preloaded only when VideoUtil has no path for the URL. The
                // shared-preferences flag is written before the download starts with type 1.
                if (adOwnData.materialType == 2) {//视频地址
                    ownBean.materialUrl = url;
                    //预加载
                    String adPath = VideoUtil.getVideoDownloadPathOkHttp(context, config.materialUrl);
                    if (TextUtils.isEmpty(adPath)) {
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, url, 1);
                    }
                } else if (adOwnData.materialType == 3) {//音频地址
                    ownBean.materialUrl = url;
                    //预加载
                    String adPath = OwnUtil.getAudioDownloadPath(context, config.materialUrl);
                    if (TextUtils.isEmpty(adPath)) {
                        SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        OkDownloadUtil.startDownload(context, url, 2);
                    }
                } else if (adOwnData.materialType == 1) {//图片地址
                    // An image material URL goes into imgList first, so it comes before any
                    // background image added below.
                    imgList.add(config.materialUrl);
                }
            }
            ownBean.materialID = config.materialID;
            // Config durations are scaled by 1000; for example, 2.5 becomes 2500 ms.
            materialDuration = (int) (config.materialDuration * 1000f);
            // A non-empty config invokeTypeCode replaces the ad-level one, and the DownLoadApp
            // test just below uses the replaced value.
            invokeTypeCode = TextUtils.isEmpty(config.invokeTypeCode) ? invokeTypeCode : config.invokeTypeCode;
            // The direct-download flag is recomputed only when the config has its own adConfig and
            // the code is DownLoadApp; otherwise the ad-level flag from above stays.
            if (!TextUtils.isEmpty(config.adConfig)) {
                if ("DownLoadApp".equals(invokeTypeCode)) {
                    isDirectDownload = ((AdOwnDownloadApp) JsonUtil.fromJson(config.adConfig, new TypeToken<AdOwnDownloadApp>() {
                    }.getType())).isDirectDownload == 1;
                }
                adConfig = config.adConfig;
            }
            if (!TextUtils.isEmpty(config.btnPic)) {
                btnPic = config.btnPic;
            }

            if (!TextUtils.isEmpty(config.audioLink)) {
                audioLink = config.audioLink;
                audioLinkIndependent = true;
            }
            // A config interval of 0 or less falls back to 3.
            interval = config.interval > 0 ? config.interval : 3;
            title = config.name;
            if (!TextUtils.isEmpty(title)) {
                ownBean.title = title;
            }
            // Only non-image materials take the config cover as the icon and add the background
            // image. Image ads keep adOwnData.icon through the fallback further down.
            if (adOwnData.materialType != 1) {//非小图时才传素材图标
                icon = config.coverPic;
                if (!TextUtils.isEmpty(icon)) {
                    ownBean.icon = icon;
                }
                background_img = config.backgroundPic;
                if (!TextUtils.isEmpty(background_img)) {
                    imgList.add(background_img);
                }
            }
            // Width and height stay 0 unless the config gives positive values.
            width = config.width > 0 ? config.width : width;
            height = config.height > 0 ? config.height : height;
        }

        // Video gets an extra 1000 ms, or just 1000 when there is no config. For any other type,
        // an audioDuration of 0 or more replaces the config duration with audioDuration × 1000 +
        // 300; for example, config 5 s with audioDuration 4 gives 4300, not 5000.
        if (adOwnData.materialType == 2) {//视频素材时长额外加1秒
            materialDuration += 1000;
        } else if (adOwnData.audioDuration >= 0) {
            materialDuration = (int) (adOwnData.audioDuration * 1000f) + 300;
        }

        // The parent param's timeout is set to the larger of the duration and this param's
        // timeout; for example, 6000 against 5000 sets 6000. Nothing changes when the duration is
        // 0 or less or there is no parent param.
        if (materialDuration > 0) {
            int maxDuration = Math.max(materialDuration, param.getTimeOut());
            if (param.getParentParam() != null) {
                param.getParentParam().setTimeOut(maxDuration);
            }
        }

        // Downloads the audio link, ad-level or from the config, as download type 2. This is
        // skipped when auto-play is disabled for own audio or a downloaded file path already
        // exists.
        if (!TextUtils.isEmpty(audioLink) && param != null && !param.isDisableOwnAudioAutoPlay()
                && TextUtils.isEmpty(OwnUtil.getAudioDownloadPath(context, audioLink))) {
            // Copied into a final local because the logging lambda cannot capture audioLink, which
            // is reassigned above.
            String logAudioLink = audioLink;
            LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper audioPath url:" + logAudioLink);
            SPUtil.putBoolean(context, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
            OkDownloadUtil.startDownload(context, audioLink, 2);
        }
        ownBean.adConfig = adConfig;
        ownBean.materialDuration = materialDuration;
        ownBean.imgList = imgList;
        // Title and icon fall back to the ad-level values only when the config left them empty.
        if (TextUtils.isEmpty(ownBean.title)) {
            ownBean.title = adOwnData.title;
        }
        if (TextUtils.isEmpty(ownBean.icon)) {
            ownBean.icon = adOwnData.icon;
        }
        ownBean.desc = desc;
        ownBean.btnText = btnText;
        ownBean.isDownloadApp = isDirectDownload;
        ownBean.invokeTypeCode = invokeTypeCode;
        ownBean.btnPic = btnPic;
        ownBean.audioLink = audioLink;
        ownBean.audioLinkIndependent = audioLinkIndependent;
        ownBean.interval = interval;
        ownBean.width = width;
        ownBean.height = height;
        ownBean.closeBtnPic = closeBtnPic;
        return ownBean;
    }

    /**
     * Closing also destroys tracked WebViews, as does destroy below.
     */
    @Override
    public void callbackNativeClose(@NonNull AdParam.Base param, @NonNull IAdListener.NativeListener listener) {
        // After the base close, video and audio playback for this placement are released.
        super.callbackNativeClose(param, listener);
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
        releaseWebResource();
    }


    /**
     * Runs the same releases as callbackNativeClose. A second releaseWebResource finds no tracked
     * WebViews left and does nothing.
     */
    @Override
    public void destroy() {
        super.destroy();
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
        releaseWebResource();
    }

    /**
     * Resets per-load state so the next load starts fresh. With the config list set to null,
     * isLoaded skips its file check.
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        mAdOwnData = null;
        mShouldStatisticsShow = false;
        if (mAdOwnMaterialConfigList != null) {
            mAdOwnMaterialConfigList.clear();
            mAdOwnMaterialConfigList = null;
        }
    }

    /**
     * In landscape the landscape JSON is used unless isEmptyMaterialConfig rejects it, in which
     * case the vertical JSON is used; portrait works the other way round. If the chosen JSON is
     * also empty, the result is an empty list.
     */
    public List<AdOwnMaterialConfig> getAdOwnMaterialConfigList(AdPlacement.AdUnit.AdOwnData adOwnData, AdParam.Native param) {
        List<AdOwnMaterialConfig> adOwnMaterialConfigs = new ArrayList<>();
        String materialLandscapeConfig = adOwnData.materialLandscapeConfig;
        String materialVerticalConfig = adOwnData.materialVerticalConfig;
        //横屏的时候先取横屏配置，如果为空，再取竖屏配置。反之，竖屏同理
        String adOwnMaterialConfigListJson = param.isLandscape() ? (isEmptyMaterialConfig(adOwnData.materialLandscapeConfig) ? materialVerticalConfig : materialLandscapeConfig) : (isEmptyMaterialConfig(adOwnData.materialVerticalConfig) ? materialLandscapeConfig : materialVerticalConfig);
        // The unbraced if below takes the whole showType if/else as its body, so nothing is added
        // when the parsed list is missing or empty.
        if (!TextUtils.isEmpty(adOwnMaterialConfigListJson)) {
            AdOwnMaterialConfigList adOwnMaterialConfigList = JsonUtil.fromJson(adOwnMaterialConfigListJson, new TypeToken<AdOwnMaterialConfigList>() {
            }.getType());
            if (adOwnMaterialConfigList != null && adOwnMaterialConfigList.list != null && !adOwnMaterialConfigList.list.isEmpty())
                //拿到对应的分辨率的图片
                if (adOwnData.showType == 4) {
                    // showType 4 keeps every config, sorted by materialValue in ascending order.
                    adOwnMaterialConfigs.addAll(adOwnMaterialConfigList.list);
                    Collections.sort(adOwnMaterialConfigs, new Comparator<AdOwnMaterialConfig>() {
                        @Override
                        public int compare(AdOwnMaterialConfig s1, AdOwnMaterialConfig s2) {
                            // Ascending order; for example, values 3, 1, 2 become 1, 2, 3.
                            return s1.materialValue - s2.materialValue;
                        }
                    });
                } else {
                    // For any other showType, OwnUtil picks at most one config from the list.
                    AdOwnMaterialConfig adOwnMaterialConfig = OwnUtil.getAdOwnImage(adOwnData.showType, adOwnMaterialConfigList.list);
                    if (adOwnMaterialConfig != null) {
                        adOwnMaterialConfigs.add(adOwnMaterialConfig);
                    }
                }
        }
        return adOwnMaterialConfigs;
    }

    /**
     * Requires the base readiness first. For video or audio, every config in the shared list must
     * also have a downloaded file on disk. Image ads skip the file check.
     */
    @Override
    public boolean isLoaded() {
        if (!isLoadedSuper()) {
            return false;
        }
        if (mAdOwnData != null && mAdOwnMaterialConfigList != null &&
                (mAdOwnData.materialType == 2 || mAdOwnData.materialType == 3)) {
            boolean isVideo = mAdOwnData.materialType == 2;
            for (AdOwnMaterialConfig config : mAdOwnMaterialConfigList) {
                // The path helper chosen here must match the one setMaterial used to start the
                // download, or the file will not be found.
                String adPath = isVideo ? VideoUtil.getVideoDownloadPathOkHttp(mContext, config.materialUrl) : OwnUtil.getAudioDownloadPath(mContext, config.materialUrl);
                if (TextUtils.isEmpty(adPath) || !new File(adPath).exists()) {
                    LogUtil.iP(getPlacementId(), "Core", () -> "OwnNativeHelper video/audio is not exists,path:" + adPath);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Flow: report the request, then on a worker thread parse the unit, filter and pick an entry,
     * build the beans and check native elements, then on the UI thread set up web cards and report
     * the load. Every failure reports a request failure instead of a load.
     */
    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener mNativeListener) {
        super.load(context, param, mNativeListener);
        callbackRequest(param, mNativeListener);
        this.mNativeListener = mNativeListener;
        // Empty own data fails at once on the calling thread with code Integer.MIN_VALUE.
        if (TextUtils.isEmpty(param.getOwnData())) {
            callbackRequestFail(param, mNativeListener, Integer.MIN_VALUE, "ownData is empty");
            return;
        }
        final AdParam.Native finalParam = param;
        final IAdListener.NativeListener finalListener = mNativeListener;
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing and the following steps run off the UI thread, and so do the
                    // downloads started inside setMaterial.
                    AdPlacement.AdUnit adUnit = JsonUtil.fromJson(finalParam.getOwnData(), new TypeToken<AdPlacement.AdUnit>() {
                    }.getType());
                    if (adUnit == null) {
                        callbackRequestFail(finalParam, finalListener, Integer.MIN_VALUE, "adUnit is null");
                        return;
                    }
                    List<AdPlacement.AdUnit.AdOwnData> adOwnDatatList = adUnit.getFilterAdOwnDatatList();
                    if (adOwnDatatList == null || adOwnDatatList.isEmpty()) {
                        callbackRequestFail(finalParam, finalListener, Integer.MIN_VALUE, "adOwnData list is empty");
                        return;
                    }
                    List<AdPlacement.AdUnit.AdOwnData> availableList = getAvailableData(context, adOwnDatatList);
                    if (availableList == null || availableList.isEmpty()) {
                        callbackRequestFail(finalParam, finalListener, Integer.MIN_VALUE, "adOwnData availableList is empty");
                        return;
                    }
                    // Weighted random choice among the available entries. The chosen ad id is also
                    // written onto the current ad unit when one exists.
                    AdPlacement.AdUnit.AdOwnData adOwnData = new WeightHelper<AdPlacement.AdUnit.AdOwnData>().getRandomWithWeight(availableList);
                    mAdOwnData = adOwnData;
                    if (getAdUnit() != null) {
                        getAdUnit().adID = adOwnData.adID;
                    }
                    List<AdNativeBean> adBeanList = getAdNativeBean(context, adOwnData, param, mNativeListener);
                    List<String> meetAdList = new ArrayList<>();
                    // Only the first bean is checked against the required native elements. Missing
                    // element names are collected in meetAdList and reported as code 50012 on the
                    // UI thread.
                    if (!adBeanList.isEmpty() && !meetNativeElement(param, adBeanList.get(0), meetAdList)) {
                        ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callbackRequestFail(finalParam, finalListener, 50012, CoreErrorCode.getErrorMessage(50012
                                        , CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(meetAdList))));
                            }
                        });
                        LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + getClass().getSimpleName() +
                                ": nativeElementNotMeet：" + adBeanList.get(0));

                        return;
                    }
                    // Set before the UI callback; the next prepare reads it once and clears it.
                    mShouldStatisticsShow = true;
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Web setup happens only for the OWN provider type. Either way,
                            // callbackNativeLoad is reached unless the OpenWeb failure below
                            // returns first.
                            if (AdProviderType.OWN == param.getAdProviderType()) {
                                if (adBeanList != null && !adBeanList.isEmpty()) {
                                    // Checked once per load, not once per bean.
                                    boolean isWebViewEnabled = isCheckWebViewEnabled(context);
                                    for (AdNativeBean adBean : adBeanList) {
                                        if (adBean == null) {
                                            continue;
                                        }
                                        final AdNativeContentBean content = adBean.getContent();
                                        // Only cards whose fill config has picType 4 get web
                                        // handling.
                                        if (content != null && content.getOwnPicType() == 4) {
                                            AdPlacement.AdUnit.AdOwnData ownData = (AdPlacement.AdUnit.AdOwnData) content.getObject();
                                            //如果：openWebType为OpenWeb
                                            String actionCode = mAdOwnData != null && mAdOwnData.invokeTypeCode != null ? mAdOwnData.invokeTypeCode : ownData.invokeTypeCode;
                                            if ("OpenWeb".equals(actionCode)) {
                                                // An unusable WebView fails the whole load and
                                                // returns early, so callbackNativeLoad is never
                                                // called, even for the other beans.
                                                if (!isWebViewEnabled) {
                                                    LogUtil.e(() -> "OwnNativeHelper check webview is unavailable, callback fail");
                                                    callbackRequestFail(param, mNativeListener, Integer.MIN_VALUE, "OwnNativeHelper load: webview is unavailable");
                                                    return;
                                                }
                                                // An empty web config skips only this bean; the loop
                                                // goes on.
                                                AdPlacement.AdUnit.AdOwnData webAdData = mAdOwnData != null && mAdOwnData.adConfig != null ? mAdOwnData : ownData;
                                                String webConfig = webAdData.adConfig;
                                                if (TextUtils.isEmpty(webConfig)) {
                                                    continue;
                                                }
                                                String link = ((AdOwnOpenWeb) JsonUtil.fromJson(webConfig, new TypeToken<AdOwnOpenWeb>() {
                                                }.getType())).link;
                                                // The SDK WebView path needs both the param flag and
                                                // a non-empty link. When the flag is off, only the
                                                // link is recorded.
                                                if (OwnNativeHelper.this.mParam != null && OwnNativeHelper.this.mParam.isSdkWebViewEnable()) {
                                                    if (!TextUtils.isEmpty(link)) {//使用SDK内的WebView加载链接
                                                        // Created with the platform context rather than the
                                                        // activity.
                                                        WebView webView = new WebView(BBAdPlatform.getInstance().getContext());
                                                        WebSettings settings = webView.getSettings();
                                                        settings.setJavaScriptEnabled(true);
                                                        settings.setUseWideViewPort(true);
                                                        settings.setLoadWithOverviewMode(true);
                                                        settings.setDomStorageEnabled(true);
                                                        settings.setUserAgentString(getWebViewUserAgent(BBAdPlatform.getInstance().getContext()));
                                                        //开启媒体流播放
                                                        settings.setMediaPlaybackRequiresUserGesture(false);
                                                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                                                        webView.setVerticalScrollBarEnabled(false);
                                                        webView.setHorizontalScrollBarEnabled(false);
                                                        // The client and the preloading loadUrl are set only
                                                        // when web preloading is on; otherwise the WebView
                                                        // is still stored and tracked but no URL is loaded
                                                        // here.
                                                        if (OwnNativeHelper.this.mParam != null && OwnNativeHelper.this.mParam.isPreLoadWeb()) {
                                                            webView.setWebViewClient(new WebViewClient() {
                                                                // Acts only while mShouldStatisticsShow is true,
                                                                // that is between a successful load and the next
                                                                // prepare. It detaches the WebView from the content,
                                                                // then destroys every tracked WebView.
                                                                final void release() {
                                                                    if (mShouldStatisticsShow) {
                                                                        if (content != null && content.getWebView() != null) {
                                                                            content.setWebView(null);//清空
                                                                        }
                                                                        releaseWebResource();
                                                                    }
                                                                }

                                                                //处理ssl域名错误报警
                                                                @Override
                                                                public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                                                                    // Builds a message with one line for each SSL error
                                                                    // flag set on the error, then shows a dialog on the
                                                                    // UI thread. Both buttons cancel the handler; the
                                                                    // positive button also releases the web resources
                                                                    // and sets mHandlerProceed.
                                                                    try {
                                                                        final StringBuilder builder = new StringBuilder();
                                                                        builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_content));
                                                                        builder.append("\n\n");
                                                                        if (error.hasError(SslError.SSL_UNTRUSTED)) {
                                                                            builder.append(" - ");
                                                                            builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_untrusted));
                                                                            builder.append("\n");
                                                                        }
                                                                        if (error.hasError(SslError.SSL_IDMISMATCH)) {
                                                                            builder.append(" - ");
                                                                            builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_idmismatch));
                                                                            builder.append("\n");
                                                                        }
                                                                        if (error.hasError(SslError.SSL_EXPIRED)) {
                                                                            builder.append(" - ");
                                                                            builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_expired));
                                                                            builder.append("\n");
                                                                        }
                                                                        if (error.hasError(SslError.SSL_NOTYETVALID)) {
                                                                            builder.append(" - ");
                                                                            builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_notyetvalid));
                                                                            builder.append("\n");
                                                                        }
                                                                        if (error.hasError(SslError.SSL_DATE_INVALID)) {
                                                                            builder.append(" - ");
                                                                            builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_date_invalid));
                                                                            builder.append("\n");
                                                                        }
                                                                        if (error.hasError(SslError.SSL_INVALID)) {
                                                                            builder.append(" - ");
                                                                            builder.append(getStrResource(R.string.ad_core_webview_ssl_error_dialog_type_invalid));
                                                                            builder.append("\n");
                                                                        }
                                                                        // The dialog is built with mContext, which
                                                                        // getStrResource may have replaced with the platform
                                                                        // context.
                                                                        ThreadHelper.postUiThread(() -> {
                                                                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                                                                            dialogBuilder.setCancelable(true);
                                                                            dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                                                                            dialogBuilder.setTitle(getStrResource(R.string.ad_core_webview_ssl_error_dialog_title));
                                                                            dialogBuilder.setMessage(builder.toString());
                                                                            dialogBuilder.setInverseBackgroundForced(true);
                                                                            dialogBuilder.setPositiveButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_continue), new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();
                                                                                    handler.cancel();
                                                                                    release();
                                                                                    mHandlerProceed = true;
                                                                                }
                                                                            });
                                                                            dialogBuilder.setNegativeButton(getStrResource(R.string.ad_core_webview_ssl_error_dialog_cancel), new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    dialog.dismiss();
                                                                                    handler.cancel();
                                                                                }
                                                                            });
                                                                            dialogBuilder.create().show();
                                                                        });

                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                // Returning false lets the WebView load the URL
                                                                // itself. A URL with no host loads in place. A
                                                                // scheme other than http or https goes to an
                                                                // ACTION_VIEW intent, and a missing handler is only
                                                                // logged.
                                                                @Override
                                                                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                                                    if (request.getUrl().getHost() == null) {
                                                                        return false;
                                                                    }
                                                                    if (!request.getUrl().getScheme().equals("http") && !request.getUrl().getScheme().equals("https")) {
                                                                        final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                                                                        try {
                                                                            context.startActivity(intent);
                                                                        } catch (ActivityNotFoundException e) {
                                                                            final String log = "Failed to load URL with scheme:" + request.getUrl().getScheme();
                                                                            LogUtil.i(() -> log);
                                                                        }
                                                                        return true;
                                                                    }
                                                                    String currentUrl;
                                                                    try {
                                                                        // The host of the page being shown. If it cannot be
                                                                        // parsed, the WebView loads the request itself.
                                                                        currentUrl = new URI(view.getUrl()).toURL().getHost();
                                                                    } catch (URISyntaxException | MalformedURLException e) {
                                                                        return false;
                                                                    }
                                                                    // Same host stays in the WebView. A different host,
                                                                    // for example page host A and link host B, opens in
                                                                    // a Custom Tab, and any error there is only printed.
                                                                    if (currentUrl.equals(request.getUrl().getHost())) {
                                                                        return false;
                                                                    }
                                                                    try {
                                                                        new CustomTabsIntent.Builder()
                                                                                .build()
                                                                                .launchUrl(context, request.getUrl());
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    return true;
                                                                }
                                                            });
                                                            //预加载
                                                            webView.loadUrl(link);
                                                        }
                                                        // Kept on the content for the renderer and added to
                                                        // webViewList so releaseWebResource can destroy it
                                                        // later.
                                                        content.setWebView(webView);
                                                        content.setWebLink(link);
                                                        if (webViewList == null) {
                                                            webViewList = new ArrayList<>();
                                                        }
                                                        webViewList.add(webView);
                                                    }
                                                } else {//不使用SDK WebView时只记录链接
                                                    // Without the SDK WebView, only the link is handed
                                                    // to the content.
                                                    content.setWebLink(link);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reports the beans on the UI thread, including an empty list when no
                            // config matched.
                            callbackNativeLoad(finalParam, finalListener, adBeanList);
                        }
                    });
                } catch (Exception e) {
                    // Any exception on the worker thread becomes a request failure carrying the
                    // stack trace as text.
                    LogUtil.e(() -> "OwnNativeHelper load", e);
                    callbackRequestFail(finalParam, finalListener, Integer.MIN_VALUE, "OwnNativeHelper load:" + StackTraceUtil.getString(e));
                }
            }
        });
    }

    /**
     * Pauses the shared video and audio players for this placement after the base pause.
     */
    @Override
    public void pause() {
        super.pause();
        VideoHelper.getDefault().pause(getPlacementId());
        AudioHelper.getDefault().pause(getPlacementId());
    }

    /**
     * Each prepare creates a new render. The statistics flag is passed and then cleared, so only
     * the first prepare after a load gets true, and later prepares get false until the next load.
     */
    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView view, ViewGroup viewBinder, AdNativeBean adNativeBean, IBaseNativeViewListener baseNativeViewListener) {
        super.prepare(activity, param, view, viewBinder, adNativeBean, baseNativeViewListener);
        mBaseNativeViewRender = new OwnNativeViewRender(param, mShouldStatisticsShow, mViewBeanMap);
        mShouldStatisticsShow = false;
        ((OwnNativeViewRender) mBaseNativeViewRender).setPlacementId(getPlacementId());
        ((OwnNativeViewRender) mBaseNativeViewRender).setOwnNativeHelper(this);
        ((OwnNativeViewRender) mBaseNativeViewRender).prepare(activity, view, adNativeBean, viewBinder, baseNativeViewListener, mWrappedFormat);
    }

    /**
     * For each non-null tracked WebView, clears its cache including disk files and its history,
     * removes it from its parent, destroys it and drops it from the list. Null entries stay in the
     * list.
     */
    public void releaseWebResource() {
        if (webViewList != null && !webViewList.isEmpty()) {
            Iterator<WebView> iterator = webViewList.iterator();
            while (iterator.hasNext()) {
                WebView webView = iterator.next();
                if (webView != null) {
                    webView.clearCache(true);
                    webView.clearHistory();
                    ViewGroup vg = (ViewGroup) webView.getParent();
                    if (vg != null) {
                        vg.removeView(webView);
                    }
                    webView.destroy();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Restarts the shared video and audio players for this placement after the base resume.
     */
    @Override
    public void resume() {
        super.resume();
        VideoHelper.getDefault().start(getPlacementId());
        AudioHelper.getDefault().start(getPlacementId());

    }

    /**
     * Only video mute is set here; the audio helper is not touched.
     */
    public void setMute() {
        VideoHelper.getDefault().setMute(getPlacementId());
    }
}
