/*
 * Connects the shared ad platform to the Google Mobile Ads SDK: it starts the SDK for an app id
 * and maps each ad request type to a helper class. Initialization runs on a worker thread and
 * races a 30-second timeout. An AtomicBoolean lets only the first of completion or timeout report
 * to the callback, while both record the app id as inited. Test device ids and child-directed tags
 * are applied through MobileAds.setRequestConfiguration before MobileAds.initialize. The AdConfig
 * overload skips the work when the configured app id is already inited or empty.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobBannerHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobRewardVideoHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;

public class AdmobProvider extends BaseAdProvider {


    @Override
    public String getVersion() {
        // Fixed version string returned as written; it is not queried from the SDK.
        return "23.6.0";
    }


    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull String appId, String channel, IInitCallback initCallback) {
        // Called first, before the timeout and worker tasks are posted.
        setIniting();
        // Shared by the timeout task and the SDK completion listener. Whichever flips it from
        // false to true first decides whether onFail or onSuccess is delivered, so only one of
        // those two paths reports.
        final AtomicBoolean initDone = new AtomicBoolean(false);
        // Reports a timeout failure if initialization has not completed in time
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Loses the race when the SDK completed first, and then reports nothing.
                if (!initDone.compareAndSet(false, true)) {
                    return;
                }
                // The app id is recorded as inited even when initialization timed out.
                setInited(appId);
                if (initCallback != null) {
                    // Status 4 and the message are set only when a callback exists; with a null
                    // callback, the timeout leaves them unchanged.
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    initCallback.onFail();
                }
            }
        };
        // Fires 30000 ms (30 s) later on the work handler thread unless the completion listener or
        // the catch block removes it first.
        ThreadHelper.postWorkHandleThread(runnable, 30000L);
        // SDK setup runs on the work thread rather than the caller's thread.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestConfiguration.Builder requestConfigurationBuilder = new RequestConfiguration.Builder();
                    // The list from config may be null, and it is changed in place below when a
                    // debug id is added.
                    List<String> deviceIds = BBAdPlatform.getInstance().getAdConfig().getAdmobDeviceIdList();
                    // The debug test id is used only when it is longer than 3 characters, so a
                    // 2-character value is ignored; contains() keeps it from being added twice.
                    if (!TextUtils.isEmpty(DebugUtil.admobTestId) && DebugUtil.admobTestId.length() > 3) {
                        if (deviceIds == null) {
                            deviceIds = new ArrayList<>();
                        }
                        if (!deviceIds.contains(DebugUtil.admobTestId)) {
                            deviceIds.add(DebugUtil.admobTestId);
                        }
                    }
                    // A null or empty list skips setTestDeviceIds and keeps the SDK default.
                    if (deviceIds != null && !deviceIds.isEmpty()) {
                        requestConfigurationBuilder.setTestDeviceIds(deviceIds);
                    }
                    LogUtil.i("inspector", () -> "admob初始化时接收到的成人or儿童角色 ：" + GlobalParam.isAdult);
                    // Adults get 0 and non-adults get 1 for both tags, the SDK's false and true
                    // values for child-directed and under-age-of-consent treatment.
                    requestConfigurationBuilder.setTagForChildDirectedTreatment(GlobalParam.isAdult ? 0 : 1);
                    requestConfigurationBuilder.setTagForUnderAgeOfConsent(GlobalParam.isAdult ? 0 : 1);
                    // Applied globally before initialize, so the settings cover every later ad
                    // request.
                    MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());
                    // Hook run before the SDK starts; empty in this class.
                    otherPrivacyConfig(context);
                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            // Removing the timeout first keeps it from firing after the SDK has
                            // completed.
                            if (runnable != null) {
                                ThreadHelper.removeWorkHandleThread(runnable);
                            }
                            // When the config's test-suite flag for AdMob is on, logs each
                            // mediation adapter's state, name, description and latency, then opens
                            // the Ad Inspector.
                            if (BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.ADMOB)) {
                                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                for (String adapterClass : statusMap.keySet()) {
                                    AdapterStatus status = statusMap.get(adapterClass);
                                    LogUtil.i("inspector", () -> String.format(
                                            "Adapter name: %s, Status: %s, Description: %s, Latency: %d",
                                            adapterClass, status.getInitializationState(),
                                            status.getDescription(), status.getLatency()));
                                }
                                MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
                                    @Override
                                    public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                                        if (adInspectorError != null) {
                                            LogUtil.i("inspector", () -> "设备启动检查器失败：" + adInspectorError.getMessage());
                                        } else {
                                            LogUtil.i("inspector", () -> "设备启动检查器成功");
                                        }
                                    }
                                });
                            }
                            // Recorded before the race check, so a completion that arrives after
                            // the timeout still marks the app id inited.
                            setInited(appId);
                            // Returns when the timeout already reported failure, so the timeout's
                            // onFail is never followed by onSuccess.
                            if (!initDone.compareAndSet(false, true)) {
                                return;
                            }
                            // Success is delivered on the UI thread, while the timeout's onFail
                            // runs on the work handler thread.
                            ThreadHelper.postUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (initCallback != null) {
                                        initCallback.onSuccess();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // A setup exception cancels the timeout and fails at once without checking
                    // initDone. Status 4 and the stack-trace text are stored before the callback
                    // runs.
                    LogUtil.e(() -> "AdmobProvider init", e);
                    if (runnable != null) {
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
                    if (initCallback != null) {
                        initCallback.onFail();
                    }
                }
            }
        });
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig adConfig) {
        // Skips when this app id is already inited, and also skips an empty id; otherwise
        // delegates with an empty channel string.
        if (!isInited(adConfig.getAdmobAppId())) {
            if (!TextUtils.isEmpty(adConfig.getAdmobAppId())) {
                init(context, adConfig.getAdmobAppId(), "");
            }
        }
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Picks the helper by param subtype and hybrid type. It returns null for unsupported
        // combinations, for example a Banner with hybrid type 1 or an Interstitial with type 2.
        if (param instanceof AdParam.Banner) {
            if (param.getHybridType() == 0) {
                return AdmobBannerHelper.class;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            return AdmobRewardVideoHelper.class;
        } else if (param instanceof AdParam.Native) {
            return AdmobNativeHelper.class;
        } else if (param instanceof AdParam.Interstitial) {
            int hybridType = param.getHybridType();
            // Type 0 maps to the plain interstitial helper and type 1 to the hybrid native helper.
            if (hybridType == 0) {
                return AdmobInterstitialHelper.class;
            } else if (hybridType == 1) {
                return AdmobInterstitialHybridNativeHelper.class;
            }
        }
        return null;
    }

    /**
     * Empty hook called in init before MobileAds.initialize; a subclass can override it to apply
     * extra privacy settings.
     */
    protected void otherPrivacyConfig(Context context){

    }

    /**
     * No-op: the personalization choice is not passed to the SDK.
     */
    @Override
    public void updatePersonalData(boolean isPersonalized) {

    }

    /**
     * The helpers feed this registered callback through AdmobUtil.setShowRevenue from their
     * paid-event listeners.
     */
    public void registerShowRevenueCallback(IShowRevenueCallback callback) {
        AdmobUtil.registerShowRevenueCallback(callback);
    }

}
