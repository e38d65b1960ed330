/*
 * Registers the InMobi SDK with the ad platform and picks the helper class that serves each ad
 * request type. The config-based init returns early when the InMobi app ID is empty or already
 * initialised. The full init starts the SDK, arms a 30-second timeout on the worker thread and
 * reports the outcome through the callback. A shared AtomicBoolean lets only the first of timeout,
 * SDK completion or thrown exception reach the callback, so the caller hears success or failure at
 * most once. getVersion reports the linked SDK's own version.
 */
package com.ralbetec.jalnoren.ad.inmobi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiBannerHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiNativeHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiRewardVideoHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.hybrid.InmobiInterstitialHybridNativeHelper;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class InmobiProvider extends BaseAdProvider {

    public InmobiProvider() {
    }

    /**
     * Left empty; age restriction is applied from GlobalParam.isAdult once SDK init succeeds, not
     * here.
     */
    @Override
    public void updatePersonalData(boolean isAdult) {
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig config) {
        if (isInited(config.getInmobinAppId())) {
            return;
        }
        if (TextUtils.isEmpty(config.getInmobinAppId())) {
            return;
        }
        init(context, config.getInmobinAppId(), "");
    }

    @Override
    public void init(@NonNull final Context applicationContext, Activity activity, @NonNull final String appKey, final String adPlatformAppId, final IInitCallback initCallback) {
        // Guards the callback: whichever path wins compareAndSet(false, true) reports, and any
        // later path sees true and stays silent.
        final AtomicBoolean reported = new AtomicBoolean(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setInited(adPlatformAppId);
                if (initCallback != null && reported.compareAndSet(false, true)) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    initCallback.onFail();
                }
            }
        };
        // 30 * 1000L is 30000 ms; if the SDK has not completed by then, the runnable marks the app
        // ID as initialised, sets status 4 with a timeout message and calls onFail.
        ThreadHelper.postWorkHandleThread(runnable, 30 * 1000l);

        try {
            setIniting();

            // Consent passed to the SDK: in debug mode it declares consent available with gdpr "0"
            // and an empty consent string; otherwise it only declares consent unavailable.
            JSONObject consent = new JSONObject();
            if (BBAdPlatform.getInstance().getAdConfig().isDebug()) {
                consent.put("gdpr_consent_available", true);
                consent.put("gdpr", "0");
                consent.put("gdpr_consent", "");
            } else {
                consent.put("gdpr_consent_available", false);
            }

            InMobiSdk.init(applicationContext, adPlatformAppId, consent, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(@Nullable Error error) {
                    LogUtil.i(() -> "InmobiAdSdk onInitializationComplete");
                    // Cancels the pending timeout so a completed init is not later reported as a
                    // timeout.
                    if (runnable != null) {
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }

                    if (error == null) {
                        // Inverts the adult flag: isAdult false gives an age-restricted SDK, true
                        // an unrestricted one.
                        InMobiSdk.setIsAgeRestricted(!GlobalParam.isAdult);
                        setInited(adPlatformAppId);

                        if (initCallback != null && reported.compareAndSet(false, true)) {
                            initCallback.onSuccess();
                        }
                    } else {
                        if (initCallback != null && reported.compareAndSet(false, true)) {
                            mInitStatus = 4;
                            // The failure text carries the SDK error rendered by
                            // StackTraceUtil.ex2String.
                            mInitFailMessage = "初始化错误 " +StackTraceUtil.ex2String(error);
                            initCallback.onFail();
                        }
                        LogUtil.i(() -> "InmobiAdSdk fail message:" + error.getMessage());
                    }
                }
            });
            // SDK debug logging is switched on after init has been started, and only when the
            // platform config is in debug mode.
            if (BBAdPlatform.getInstance().getAdConfig().isDebug()) {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }

        } catch (Exception e) {
            LogUtil.e(() -> "InmobiProvider init", e);
            // A synchronous exception also cancels the timeout, so its runnable will not later
            // mark the app ID as initialised.
            ThreadHelper.removeWorkHandleThread(runnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallback != null && reported.compareAndSet(false, true)) {
                initCallback.onFail();
            }

        }

    }


    /**
     * Banners map to a helper only for hybrid type 0, interstitials for hybrid type 0 (plain) or 1
     * (hybrid native), and reward video and native for any hybrid type. Every other case, for
     * example a banner with hybrid type 1, returns null.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        if (param instanceof AdParam.Banner) {
            if (param.getHybridType() == 0) {
                return InmobiBannerHelper.class;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            return InmobiRewardVideoHelper.class;
        } else if (param instanceof AdParam.Interstitial) {
            switch (param.getHybridType()) {
                case 0:
                    return InmobiInterstitialHelper.class;
                case 1:
                    return InmobiInterstitialHybridNativeHelper.class;
            }
        } else if (param instanceof AdParam.Native) {
            return InmobiNativeHelper.class;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return InMobiSdk.getVersion();
    }
}
