/*
 * Adapts the Unity Ads SDK to the platform's provider contract: it picks the helper class for each
 * ad request, reports the SDK version and initializes the SDK for a game id. Initialization runs
 * on a worker thread. It commits privacy metadata before calling the SDK initializer. It then
 * races the SDK callbacks against a 30 second timer posted to the work handler thread. A shared
 * AtomicBoolean lets only the first of success or timeout claim the outcome, and the inherited
 * status fields record why a failure happened.
 */
package com.ralbetec.jalnoren.ad.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unity.helper.UnityBannerHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityInterstitialHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityRewardVideoHelper;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.concurrent.atomic.AtomicBoolean;

public class UnityProvider extends BaseAdProvider {

    /**
     * Any other parameter type, or any nonzero hybrid type, yields null. For example, a Banner
     * param with hybrid type 0 maps to UnityBannerHelper, while the same param with hybrid type 1
     * gets no Unity helper.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        Class<?> clazz = null;
        if (param instanceof AdParam.Interstitial) {
            if (param.getHybridType() == 0) {
                clazz = UnityInterstitialHelper.class;
            }
        } else if (param instanceof AdParam.Banner) {
            if (param.getHybridType() == 0) {
                clazz = UnityBannerHelper.class;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            if (param.getHybridType() == 0) {
                clazz = UnityRewardVideoHelper.class;
            }
        }

        return clazz;
    }

    @Override
    public String getVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig config) {
        // Does nothing when the configured game id is already initialized or empty. Otherwise it
        // passes the id with an empty config time to the three-argument init overload.
        if (!isInited(config.getUnityAdsGameId()) && !TextUtils.isEmpty(config.getUnityAdsGameId())) {
            init(context, config.getUnityAdsGameId(), "");
        }
    }

    @Override
    public void updatePersonalData(boolean allowPersonalData) {
    }

    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull final String appId, final String configTime, final IInitCallback callback) {
        // Marks the provider as initializing before any asynchronous work starts, so its state
        // reads as in progress until one of the outcomes below changes it.
        setIniting();

        // 30秒超时，无论插件回调没有，都认为初始化失败
        final AtomicBoolean finished = new AtomicBoolean(false);
        final Runnable runnable = () -> {
            // The timer acts only if no success has claimed the flag first. It still marks the app
            // id inited, then records status 4 with the timeout message and fails the callback.
            if (!finished.compareAndSet(false, true)) {
                return;
            }
            setInited(appId);
            mInitStatus = 4;
            mInitFailMessage = "初始化 Unity Ads 错误: 30s超时";
            if (callback != null) {
                callback.onFail();
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, 30 * 1000L);

        // SDK setup runs off the calling thread. Any exception while building metadata or calling
        // initialize cancels the timer and is reported as a failure that carries the stack trace.
        ThreadHelper.postWorkThread(() -> {
            try {
                // Test mode comes from the debug flag of the platform's global ad config, not from
                // any config passed to this method.
                boolean testMode = BBAdPlatform.getInstance().getAdConfig().isDebug();
                final Context appContext = context.getApplicationContext();

                // Each metadata object is committed before initialize is called: privacy mode is
                // set to app, and both consent keys are set to false.
                final MetaData mediationMetaData = new MetaData(appContext);
                mediationMetaData.set("privacy.mode", "app");
                mediationMetaData.commit();

                final MetaData privacy = new MetaData(appContext);
                privacy.set("privacy.consent", false);
                privacy.commit();

                final MetaData gdpr = new MetaData(appContext);
                gdpr.set("gdpr.consent", false);
                gdpr.commit();

                UnityAds.initialize(appContext, appId, testMode, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // The timer is cancelled and the id marked inited before the flag check.
                        // The check then keeps success from being reported when the timeout has
                        // already failed the callback.
                        ThreadHelper.removeWorkHandleThread(runnable);
                        setInited(appId);
                        if (!finished.compareAndSet(false, true)) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        // Failure cancels the timer and records the SDK error name and message.
                        // Unlike success, it does not mark the id as inited.
                        ThreadHelper.removeWorkHandleThread(runnable);

                        mInitStatus = 4;
                        mInitFailMessage = "初始化错误 " + unityAdsInitializationError.name() + ", " + message;
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
            } catch (Exception e) {
                ThreadHelper.removeWorkHandleThread(runnable);
                LogUtil.e(() -> "UnityProvider init", e);
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });

    }

}
