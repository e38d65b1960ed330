/*
 * Initializes the LevelPlay mediation SDK for an app key, reports the outcome through an init
 * callback, and picks a helper class for each supported ad format. init can start the ad quality
 * SDK, then registers an impression listener, sets privacy metadata from the adult flag, and calls
 * LevelPlay.init. A 30 second timeout races the SDK's success and failure listeners, and a shared
 * AtomicBoolean decides which of the three reports. The static revenue map is shared with the
 * helpers: they register a callback per ad unit when an ad loads and remove it when destroyed, and
 * the impression listener looks callbacks up there to pass on revenue.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayBannerHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider.IShowRevenue;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnityLevelPlayProvider extends BaseAdProvider {

    /**
     * Static, so every helper instance and the impression listener registered in init share the
     * same callbacks, keyed by ad unit id.
     */
    private static final Map<String, IShowRevenue> showRevenueMap = new HashMap<>();

    public static void addShowRevenueCallback(String adId, IShowRevenue iShowRevenue) {
        // A null callback or an empty id is ignored; registering again for the same id replaces
        // the earlier callback.
        if (iShowRevenue == null || TextUtils.isEmpty(adId)) return;
        showRevenueMap.put(adId, iShowRevenue);
    }

    /**
     * Removes the entry only while the id is still mapped to this same callback.
     */
    public static void removeShowRevenueCallback(String adId, IShowRevenue iShowRevenue) {
        if (iShowRevenue == null || TextUtils.isEmpty(adId)) return;
        // Compared by reference, so a helper that is destroyed late cannot remove a callback that
        // another helper has since registered for the same id.
        if (showRevenueMap.get(adId) == iShowRevenue) {
            showRevenueMap.remove(adId);
        }
    }

    @Override
    public void updatePersonalData(boolean personalData) {

    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig adConfig) {

    }

    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull String appId, String userId, IInitCallback initCallback) {
        // Whichever of the timeout, the success listener or the failure listener wins
        // compareAndSet reports the result; the others return without reporting.
        final AtomicBoolean initFinished = new AtomicBoolean(false);
        // Runs after 30 seconds unless a listener removed it first. It still marks the app id as
        // inited before reporting failure, and sets status 4 and the message only when a callback
        // was given.
        Runnable timeoutRunnable = () -> {
            if (!initFinished.compareAndSet(false, true)) return;
            setInited(appId);
            if (initCallback != null) {
                mInitStatus = 4;
                mInitFailMessage = "初始化错误 超时";
                initCallback.onFail();
            }
        };
        // Posted before any SDK call, so a hang in any step below still ends in a callback.
        ThreadHelper.postWorkHandleThread(timeoutRunnable, 30 * 1000);
        try {
            setIniting();
            try {
                // The ad quality SDK starts only when the global switch is on. It uses the same
                // app key, and test mode follows the debug flag of the ad config. Any exception
                // here is dropped so mediation init still goes ahead.
                if (GlobalParam.isAdQualitySDKSwitch) {
                    final ISAdQualityConfig.Builder builder;
                    builder = new ISAdQualityConfig.Builder();
                    builder.setAdQualityInitListener(new ISAdQualityInitListener() {
                        @Override
                        public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
                            LogUtil.e(() -> "adQualitySdkInitFailed " + error + " message: " + message);
                        }

                        @Override
                        public void adQualitySdkInitSuccess() {
                            LogUtil.i(() -> "adQualitySdkInitSuccess AdQualityInitListener ");
                        }
                    });
                    //Set whether to enable logging
                    builder.setLogLevel(ISAdQualityLogLevel.INFO);

                    //Set Test Mode
                    builder.setTestMode(BBAdPlatform.getInstance().getAdConfig().isDebug());

                    final ISAdQualityConfig config = builder.build();

                    //Init the SDK
                    IronSourceAdQuality.getInstance().initialize(context, appId, config);
                }
            } catch (Exception ex) {
            }

            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    // Each impression looks up a callback by its instance id and passes it the
                    // revenue; impressions with no registered id are ignored.
                    if (null != impressionData) {
                        Double revenue = impressionData.getRevenue();
                        String adId = impressionData.getInstanceId();
                        if (adId != null && showRevenueMap.containsKey(adId)) {
                            showRevenueMap.get(adId).callback(revenue);
                        }
                    }
                }
            });

            // The value is the inverse of the adult flag. With isAdult true, every child and
            // opt-out key below gets "false"; with it false, they get "true". do_not_sell is
            // "true" either way.
            final String isTagAdult = GlobalParam.isAdult ? "false" : "true";
            IronSource.setMetaData("is_deviceid_optout", isTagAdult);
            IronSource.setMetaData("is_child_directed", isTagAdult);
            IronSource.setMetaData("AdMob_TFCD", isTagAdult);
            IronSource.setMetaData("UnityAds_coppa", isTagAdult);
            IronSource.setMetaData("InMobi_AgeRestricted", isTagAdult);
            IronSource.setMetaData("do_not_sell", "true");
            IronSource.setMetaData("AdMob_TFUA", isTagAdult);
            // Consent is withdrawn only for non-adults; for adults it is not set here.
            if (!GlobalParam.isAdult) {
                IronSource.setConsent(false);
            }
            //Test Suite
            boolean isTestSuite = BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.UNITYLEVELPLAY);
            // Read before init so the metadata is in place in time; the same flag decides after
            // success whether the test suite is launched.
            if (isTestSuite) {
                IronSource.setMetaData("is_test_suite", "enable");
            }
            // Rewarded, interstitial and banner match the three helper classes returned by
            // getHelperClass.
            List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED, LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.BANNER);
            // The app id is the app key. The user id is passed when given, else the app id.
            LevelPlay.init(context, new LevelPlayInitRequest.Builder(appId).withLegacyAdFormats(legacyAdFormats).withUserId(TextUtils.isEmpty(userId) ? appId : userId).build(), new LevelPlayInitListener() {
                @Override
                public void onInitFailed(@NonNull LevelPlayInitError error) {
                    // Cancels the timeout and sets status 4 even if the timeout already won the
                    // race. Only the winner records the SDK code and message joined by an
                    // underscore and calls onFail.
                    if (timeoutRunnable != null) {
                        ThreadHelper.removeWorkHandleThread(timeoutRunnable);
                    }
                    mInitStatus = 4;
                    if (!initFinished.compareAndSet(false, true)) return;
                    mInitFailMessage = "初始化错误 " + error.getErrorCode() + "_" + error.getErrorMessage();
                    if (initCallback != null) {
                        initCallback.onFail();
                    }
                }

                @Override
                public void onInitSuccess(LevelPlayConfiguration configuration) {
                    if (timeoutRunnable != null) {
                        ThreadHelper.removeWorkHandleThread(timeoutRunnable);
                    }
                    // setInited runs before the race check, so a success that arrives after the
                    // timeout still marks the app id as inited, but no success callback or test
                    // suite launch follows.
                    setInited(appId);
                    if (!initFinished.compareAndSet(false, true)) return;
                    if (isTestSuite) {
                        IronSource.launchTestSuite(context);
                    }
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous exception from any step cancels the timeout and reports failure with
            // the stack trace as the message; this path does not touch initFinished.
            LogUtil.e(() -> "UnityLevelPlayProvider init", e);
            ThreadHelper.removeWorkHandleThread(timeoutRunnable);
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString((e));
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    @Override
    public String getVersion() {
        return "8.6.1";
    }

    @Override
    public Class getHelperClass(Context paramContext, AdParam.Base adParam) {
        // A hybrid type other than 0 gets no helper, and neither does any format besides banner,
        // interstitial and rewarded video.
        if (adParam.getHybridType() != 0) return null;
        if (adParam instanceof AdParam.Banner) {
            return UnityLevelPlayBannerHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            return UnityLevelPlayInterstitialHelper.class;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return UnityLevelPlayRewardVideoHelper.class;
        }
        return null;
    }

}
