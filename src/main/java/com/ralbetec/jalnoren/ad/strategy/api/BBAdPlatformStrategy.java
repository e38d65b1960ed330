package com.ralbetec.jalnoren.ad.strategy.api;

import android.content.Context;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;

import java.util.Map;

/**
 * 广告策略入口：初始化广告平台，获取广告配置（网络优先，失败时用上次保存的或内置的配置），前后台与个性化推荐开关。
 */
public class BBAdPlatformStrategy {

    private static final String TAG = "Config";

    public static void init(Context context, AdConfig adConfig) {
        BBAdPlatform.getInstance().init(context, adConfig);
    }

    /**
     * Fetches the config from the ad server; without an answer the saved or built-in config is
     * used, and with none of them onFail gets 400.
     */
    public static void getAds(Context context, BAdConfigsListener listener) {
        AdPlacementRequestManager manager = AdPlacementRequestManager.getInstance(context.getApplicationContext());
        manager.getAds(new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(AdAllPlacement result) {
                deliver(manager, result, listener);
            }

            @Override
            public void overTimeSuccess(AdAllPlacement result) {
                deliver(manager, result, listener);
            }

            @Override
            public void fail(AdError adError) {
                ThreadHelper.postUiThread(() -> {
                    if (listener != null) {
                        listener.onFail(adError);
                    }
                });
            }

            @Override
            public void onSpUpdated() {
                LogUtil.i(TAG, () -> "newer ad config saved; getLastAds returns it");
            }
        }, analyticsRecorder());
    }

    /**
     * The config saved by the last successful fetch; onFail gets 400 when there is none.
     */
    public static void getLastAds(Context context, BAdConfigsListener listener) {
        AdPlacementRequestManager manager = AdPlacementRequestManager.getInstance(context.getApplicationContext());
        ThreadHelper.postWorkThread(() -> {
            AdAllPlacement saved = manager.getAdAllPlacementFromSP();
            if (saved == null) {
                ThreadHelper.postUiThread(() -> {
                    if (listener != null) {
                        listener.onFail(ErrorCode.getErrorCode("400"));
                    }
                });
                return;
            }
            deliver(manager, saved, listener);
        });
    }

    private static void deliver(AdPlacementRequestManager manager, AdAllPlacement result, BAdConfigsListener listener) {
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> pair = manager.getAvailablePlacementIdList(result);
        ThreadHelper.postUiThread(() -> {
            if (listener != null) {
                listener.success(pair.first, pair.second);
            }
        });
    }

    /**
     * Config-source events go to the app's analytics recorder, when one is set.
     */
    private static IThirdAnalyticsEventRecorder analyticsRecorder() {
        return event -> {
            IAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getAnalyticsEventRecorder();
            if (recorder != null) {
                recorder.recordEvent(event);
            }
        };
    }

    public static void onBackground() {
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        if (adConfig != null) {
            adConfig.setInBackground(true);
        }
    }

    public static void onForeground() {
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        if (adConfig != null) {
            adConfig.setInBackground(false);
        }
    }

    /**
     * @param isClose true when the user turned personalised ads off
     */
    public static void updatePersonalData(Context context, boolean isClose) {
        BBAdPlatform.getInstance().updatePersonalData(!isClose);
    }
}
