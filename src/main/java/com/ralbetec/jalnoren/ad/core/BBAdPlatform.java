package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFloatingBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFullVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告平台入口：初始化各平台适配器，按请求参数找到平台和广告帮助类，转发加载、展示、关闭和销毁
 */
@Keep
public final class BBAdPlatform {
    private static final String TAG = "Platform";
    private static volatile BBAdPlatform sInstance;

    private volatile Context mContext;
    private volatile AdConfig mAdConfig = new AdConfig();
    private final Map<AdProviderType, BaseAdProvider> mProviders = new ConcurrentHashMap<>();
    /** 每个请求参数对应一个帮助类 */
    private final Map<AdParam.Base, BaseHelper> mHelpers = new ConcurrentHashMap<>();

    private BBAdPlatform() {
    }

    public static BBAdPlatform getInstance() {
        if (sInstance == null) {
            synchronized (BBAdPlatform.class) {
                if (sInstance == null) {
                    sInstance = new BBAdPlatform();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存配置并初始化已接入的各个平台
     */
    public void init(@NonNull Context context, @NonNull AdConfig config) {
        mContext = context.getApplicationContext();
        mAdConfig = config;
        LogUtil.setDebug(config.isDebug());
        for (AdProviderType type : AdProviderType.values()) {
            BaseAdProvider provider = getProvider(type);
            if (provider == null) {
                continue;
            }
            try {
                provider.init(mContext, config);
            } catch (Throwable e) {
                LogUtil.e(TAG, () -> type + " init", e);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return mAdConfig.getAnalyticsEventRecorder();
    }

    /**
     * 打开或关闭个性化推荐，转给各个已加载的平台
     */
    public void updatePersonalData(boolean personalData) {
        mAdConfig.setDisablePersonalData(!personalData);
        for (BaseAdProvider provider : mProviders.values()) {
            provider.updatePersonalData(personalData);
        }
    }

    /**
     * 平台适配器：第一次用到时按类名加载；没有接入（类不存在）的平台返回 null
     */
    public BaseAdProvider getProvider(AdProviderType type) {
        if (type == null || TextUtils.isEmpty(type.getProviderClass())) {
            return null;
        }
        BaseAdProvider provider = mProviders.get(type);
        if (provider != null) {
            return provider;
        }
        synchronized (mProviders) {
            provider = mProviders.get(type);
            if (provider == null) {
                try {
                    provider = (BaseAdProvider) Class.forName(type.getProviderClass()).getDeclaredConstructor().newInstance();
                    mProviders.put(type, provider);
                } catch (Throwable e) {
                    LogUtil.i(TAG, () -> type + " is not integrated: " + e);
                    return null;
                }
            }
            return provider;
        }
    }

    /**
     * 测试或应用自带的平台适配器
     */
    public void registerProvider(AdProviderType type, BaseAdProvider provider) {
        if (type != null && provider != null) {
            mProviders.put(type, provider);
        }
    }

    /**
     * 该请求参数已有的帮助类
     */
    public BaseHelper getHelper(AdParam.Base param) {
        return param == null ? null : mHelpers.get(param);
    }

    /**
     * 该请求参数的帮助类，没有时创建。平台没有接入、不支持该形式、初始化中或初始化失败时回调请求失败并返回 null
     */
    public BaseHelper getHelper(Context context, AdParam.Base param, IAdListener.BaseListener listener) {
        if (param == null) {
            fail(null, listener, 50029, CoreErrorCode.getErrorMessage(50029));
            return null;
        }
        BaseHelper helper = mHelpers.get(param);
        if (helper != null) {
            return helper;
        }
        AdProviderType type = param.getAdProviderType();
        BaseAdProvider provider = getProvider(type);
        if (provider == null) {
            fail(type, listener, 50002, CoreErrorCode.getErrorMessage(50002));
            return null;
        }
        if (provider.getInitStatus() == BaseAdProvider.INIT_STATUS_INITING) {
            fail(type, listener, 50022, "source:初始化进行中:" + type);
            return null;
        }
        if (provider.getInitStatus() == BaseAdProvider.INIT_STATUS_FAIL) {
            fail(type, listener, 50011, "source:初始化失败:" + provider.getInitFailMessage());
            return null;
        }
        Context ctx = context != null ? context : mContext;
        try {
            Class<?> clazz = provider.getHelperClass(ctx, param);
            if (clazz == null) {
                fail(type, listener, 50003, CoreErrorCode.getErrorMessage(50003));
                return null;
            }
            helper = (BaseHelper) clazz.getConstructor(Context.class).newInstance(ctx);
        } catch (Throwable e) {
            LogUtil.e(TAG, () -> "create helper " + param, e);
            fail(type, listener, 50002, CoreErrorCode.getErrorMessage(50002) + StackTraceUtil.getString(e));
            return null;
        }
        helper.setPlacementId(param.getPlacementId());
        helper.setAdUnit(adUnitOf(param));
        mHelpers.put(param, helper);
        return helper;
    }

    /**
     * 参数里带的广告源（聚合层把广告源写成 json 放在 ownData 里）
     */
    private static AdPlacement.AdUnit adUnitOf(AdParam.Base param) {
        if (TextUtils.isEmpty(param.getOwnData())) {
            return null;
        }
        try {
            return JsonUtil.fromJson(param.getOwnData(), new TypeToken<AdPlacement.AdUnit>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取得指定类型的帮助类；类型不符时回调不支持
     */
    private <T extends BaseHelper> T helperOf(Context context, AdParam.Base param, IAdListener.BaseListener listener, Class<T> clazz) {
        BaseHelper helper = getHelper(context, param, listener);
        if (helper == null) {
            return null;
        }
        if (!clazz.isInstance(helper)) {
            mHelpers.remove(param);
            fail(param.getAdProviderType(), listener, 50003, CoreErrorCode.getErrorMessage(50003));
            return null;
        }
        return clazz.cast(helper);
    }

    private <T extends BaseHelper> T existing(AdParam.Base param, Class<T> clazz) {
        BaseHelper helper = getHelper(param);
        return clazz.isInstance(helper) ? clazz.cast(helper) : null;
    }

    private static void fail(AdProviderType type, IAdListener.BaseListener listener, int code, String message) {
        LogUtil.eP(null, TAG, () -> type + " request fail " + code + " " + message);
        if (listener == null) {
            return;
        }
        ThreadHelper.postUiThread(() -> {
            listener.onRequestFail(type, code, message);
            listener.onFail(type, code, message);
        });
    }

    private static boolean isLoaded(BaseHelper helper) {
        return helper != null && helper.isLoaded();
    }

    /**
     * 销毁该参数的帮助类
     */
    public void destroy(AdParam.Base param) {
        BaseHelper helper = param == null ? null : mHelpers.remove(param);
        if (helper != null) {
            helper.destroy();
        }
    }

    public void pause(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        if (helper != null) {
            helper.pause();
        }
    }

    public void resume(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        if (helper != null) {
            helper.resume();
        }
    }

    /**
     * 客户端比价取价：平台不支持时回调失败
     */
    public boolean getBiddingPrice(IC2sGetPriceParam priceParam) {
        IAdListener.IBiddingListener listener = priceParam.getListener();
        BaseHelper helper = getHelper(priceParam.getContext(), priceParam.getParam(), listener);
        if (helper == null) {
            return false;
        }
        if (!helper.getBiddingPrice(priceParam)) {
            if (listener != null) {
                listener.onC2SBidResult(BiddingResult.fail(CoreErrorCode.getErrorMessage(50032)));
            }
            return false;
        }
        return true;
    }

    /**
     * 退出时销毁所有帮助类和平台
     */
    public void destroy(Context context) {
        List<BaseHelper> helpers = new ArrayList<>(mHelpers.values());
        mHelpers.clear();
        for (BaseHelper helper : helpers) {
            helper.destroy();
        }
        for (BaseAdProvider provider : mProviders.values()) {
            provider.destroy(context);
        }
    }

    // ---------------- 插屏 ----------------

    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        BaseInterstitialHelper helper = helperOf(context, param, listener, BaseInterstitialHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        BaseInterstitialHelper helper = existing(param, BaseInterstitialHelper.class);
        return helper != null && helper.show(activity, adEventListener, adNativeBean);
    }

    public boolean isInterstitialLoaded(Context context, AdParam.Interstitial param) {
        return isLoaded(existing(param, BaseInterstitialHelper.class));
    }

    public IAdListener.InterstitialListener getInterstitialListener(Activity activity, AdParam.Interstitial param) {
        BaseInterstitialHelper helper = existing(param, BaseInterstitialHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void closeInterstitial(Context context, AdParam.Interstitial param) {
        BaseInterstitialHelper helper = existing(param, BaseInterstitialHelper.class);
        if (helper != null) {
            helper.close(context, false);
        }
    }

    public void destroyInterstitial(Context context, AdParam.Interstitial param) {
        destroy(param);
    }

    // ---------------- 全屏视频 ----------------

    public void loadFullVideo(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        BaseFullVideoHelper helper = helperOf(context, param, listener, BaseFullVideoHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener adEventListener) {
        BaseFullVideoHelper helper = existing(param, BaseFullVideoHelper.class);
        return helper != null && helper.show(activity, adEventListener);
    }

    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo param) {
        return isLoaded(existing(param, BaseFullVideoHelper.class));
    }

    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) {
        BaseFullVideoHelper helper = existing(param, BaseFullVideoHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void destroyFullVideo(Context context, AdParam.FullVideo param) {
        destroy(param);
    }

    // ---------------- 激励视频 ----------------

    public void loadRewardVideo(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        BaseRewardVideoHelper helper = helperOf(context, param, listener, BaseRewardVideoHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        BaseRewardVideoHelper helper = existing(param, BaseRewardVideoHelper.class);
        return helper != null && helper.show(activity, adEventListener, adNativeBean);
    }

    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo param) {
        return isLoaded(existing(param, BaseRewardVideoHelper.class));
    }

    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) {
        BaseRewardVideoHelper helper = existing(param, BaseRewardVideoHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void closeRewardVideo(Context context, AdParam.RewardVideo param) {
        BaseRewardVideoHelper helper = existing(param, BaseRewardVideoHelper.class);
        if (helper != null) {
            helper.close(context, false);
        }
    }

    public void destroyRewardVideo(Context context, AdParam.RewardVideo param) {
        destroy(param);
    }

    // ---------------- 横幅 ----------------

    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        BaseBannerHelper helper = helperOf(context, param, listener, BaseBannerHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showBanner(Activity activity, AdParam.Banner param, ViewGroup parent, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        BaseBannerHelper helper = existing(param, BaseBannerHelper.class);
        return helper != null && helper.show(activity, parent, adEventListener, adNativeBean);
    }

    public boolean isBannerLoaded(Context context, AdParam.Banner param) {
        return isLoaded(existing(param, BaseBannerHelper.class));
    }

    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) {
        BaseBannerHelper helper = existing(param, BaseBannerHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void closeBanner(Context context, AdParam.Banner param) {
        BaseBannerHelper helper = existing(param, BaseBannerHelper.class);
        if (helper != null) {
            helper.close(context, false);
        }
    }

    public void destroyBanner(Context context, AdParam.Banner param) {
        destroy(param);
    }

    // ---------------- 悬浮横幅 ----------------

    public void loadFloatingBanner(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        BaseFloatingBannerHelper helper = helperOf(context, param, listener, BaseFloatingBannerHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        BaseFloatingBannerHelper helper = existing(param, BaseFloatingBannerHelper.class);
        return helper != null && helper.show(activity, adEventListener, adNativeBean);
    }

    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner param) {
        return isLoaded(existing(param, BaseFloatingBannerHelper.class));
    }

    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) {
        BaseFloatingBannerHelper helper = existing(param, BaseFloatingBannerHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void closeFloatingBanner(Context context, AdParam.FloatingBanner param) {
        BaseFloatingBannerHelper helper = existing(param, BaseFloatingBannerHelper.class);
        if (helper != null) {
            helper.close(context, false);
        }
    }

    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner param) {
        destroy(param);
    }

    // ---------------- 信息流 ----------------

    public void loadNative(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        BaseNativeHelper helper = helperOf(context, param, listener, BaseNativeHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup container, AdNativeBean adNativeBean, IBaseNativeViewListener listener) {
        BaseNativeHelper helper = existing(param, BaseNativeHelper.class);
        return helper != null && helper.show(activity, param, container, adNativeBean, helper.getAdNativeBeanList(), listener);
    }

    public boolean isNativeLoaded(Context context, AdParam.Native param) {
        return isLoaded(existing(param, BaseNativeHelper.class));
    }

    public List<AdNativeBean> getNativeAdList(AdParam.Native param) {
        BaseNativeHelper helper = existing(param, BaseNativeHelper.class);
        return helper != null ? helper.getAdNativeBeanList() : new ArrayList<>();
    }

    public void closeNative(Context context, AdParam.Native param) {
        BaseNativeHelper helper = existing(param, BaseNativeHelper.class);
        if (helper != null) {
            helper.close(param, false);
        }
    }

    public void destroyNative(Context context, AdParam.Native param) {
        destroy(param);
    }

    // ---------------- 开屏 ----------------

    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        BaseSplashHelper helper = helperOf(context, param, listener, BaseSplashHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showSplash(Activity activity, AdParam.Splash param, ViewGroup container, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        BaseSplashHelper helper = existing(param, BaseSplashHelper.class);
        return helper != null && helper.show(activity, container, adEventListener, adNativeBean);
    }

    public boolean isSplashLoaded(Context context, AdParam.Splash param) {
        return isLoaded(existing(param, BaseSplashHelper.class));
    }

    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        BaseSplashHelper helper = existing(param, BaseSplashHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void closeSplash(Context context, AdParam.Splash param) {
        BaseSplashHelper helper = existing(param, BaseSplashHelper.class);
        if (helper != null) {
            helper.close(context, false);
        }
    }

    public void destroySplash(Context context, AdParam.Splash param) {
        destroy(param);
    }

    // ---------------- 视频贴片 ----------------

    public void loadVideoPatch(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        BaseVideoPatchHelper helper = helperOf(context, param, listener, BaseVideoPatchHelper.class);
        if (helper != null) {
            helper.load(context, param, listener);
        }
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, ViewGroup container, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        BaseVideoPatchHelper helper = existing(param, BaseVideoPatchHelper.class);
        return helper != null && helper.show(activity, container, adEventListener, adNativeBean);
    }

    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch param) {
        return isLoaded(existing(param, BaseVideoPatchHelper.class));
    }

    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) {
        BaseVideoPatchHelper helper = existing(param, BaseVideoPatchHelper.class);
        return helper != null ? helper.getListener() : null;
    }

    public void closeVideoPatch(Context context, AdParam.VideoPatch param) {
        BaseVideoPatchHelper helper = existing(param, BaseVideoPatchHelper.class);
        if (helper != null) {
            helper.close(context, false);
        }
    }

    public void destroyVideoPatch(Context context, AdParam.VideoPatch param) {
        destroy(param);
    }
}
