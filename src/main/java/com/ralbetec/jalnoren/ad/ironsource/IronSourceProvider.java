/*
 * Plugs IronSource into the ad framework. It maps reward-video and plain interstitial parameters
 * to helper classes, starts the SDK in demand-only mode with privacy metadata set first, and
 * reports success or failure through the init callback. A 30-second timer reports a timeout if
 * init does not finish in time. Impression events from the SDK are routed by instance id to
 * revenue listeners, which are kept in a static map that callers register into and remove from.
 */
package com.ralbetec.jalnoren.ad.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.helper.IronSourceRewardVideoHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * IronSource广告提供商类
 */
public class IronSourceProvider extends BaseAdProvider {

    /**
     * Maps instance id to revenue listener. Because it is static, one registration serves all
     * provider objects, and a second add for the same id replaces the first.
     */
    private static Map<String, IShowRevenue> showRevenueMap = new HashMap<>();

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.RewardVideo) {
            return IronSourceRewardVideoHelper.class;
        }else if (adParam instanceof AdParam.Interstitial && adParam.getHybridType() == 0){
            return IronSourceInterstitialHelper.class;
        }
        return null;
    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig adConfig) {
        // Returns early once this app id is marked inited, and an empty id skips init altogether.
        if (isInited(adConfig.getIronSourceAppId())) {
            return;
        }
        if (!TextUtils.isEmpty(adConfig.getIronSourceAppId())) {
            init(context, adConfig.getIronSourceAppId(), "");
        }
    }

    @Override
    public void init(@NonNull Context context, Activity activity, @NonNull String appId, String unitId,
                     BaseAdProvider.IInitCallback iInitCallback) {
        //30秒内若是没有初始化完成就当作超时
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Runs only if it is not removed below within 30 000 ms. It marks the id inited
                // and, when a callback exists, records status 4 with a timeout message and reports
                // failure.
                setInited(appId);
                if (null != iInitCallback) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    iInitCallback.onFail();
                }
            }
        };
        ThreadHelper.postWorkHandleThread(r, 30 * 1000);
        try {
            setIniting();
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData == null) {
                        return;
                    }
                    // Impressions whose instance id has no registered listener are dropped.
                    Double revenue = impressionData.getRevenue(); // 显示出价(美元)
                    String instanceId = impressionData.getInstanceId(); // 实例 id
                    if (instanceId != null && showRevenueMap.containsKey(instanceId)) {
                        showRevenueMap.get(instanceId).callback(revenue);
                    }
                }
            });

            // meta_data must be set before init request
            IronSource.setMetaData("is_deviceid_optout", "true");
            IronSource.setMetaData("is_child_directed", "true");
            IronSource.setMetaData("do_not_sell", "true");
            // Consent is turned off before initISDemandOnly, so the SDK starts without user
            // consent.
            IronSource.setConsent(false);
            IronSource.initISDemandOnly(context, appId);
            // initISDemandOnly has returned, so the timeout is cancelled before success is
            // reported.
            ThreadHelper.removeWorkHandleThread(r);
            setInited(appId);
            if (iInitCallback != null) {
                iInitCallback.onSuccess();
            }
        } catch (Exception e) {
            LogUtil.e(() -> "IronSourceProvider init", e);
            ThreadHelper.removeWorkHandleThread(r);
            // Status 4 is the same value the timeout path uses for failure; here the stack trace
            // is appended to the message.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (null != iInitCallback) {
                iInitCallback.onFail();
            }
        }
    }

    @Override
    public void updatePersonalData(boolean personalData) {
    }

    @Override
    public String getVersion() {
        return "8.1.0";
    }

    /**
     * 添加显示回调
     * @param adLocation    实例 id
     * @param iShowRevenue  回调监听
     */
    public static void addShowRevenueCallback(String adLocation, IShowRevenue iShowRevenue) {
        // A null listener is ignored, so the map never holds null values.
        if (iShowRevenue == null) {
            return;
        }
        showRevenueMap.put(adLocation, iShowRevenue);
    }

    /**
     * 移除显示回调
     * @param adLocation    实例 id
     * @param iShowRevenue  回调监听
     */
    public static void removeShowRevenueCallback(String adLocation, IShowRevenue iShowRevenue) {
        // Removes the entry only while the id is still mapped to this same listener.
        if (iShowRevenue == null) {
            return;
        }
        if (showRevenueMap.get(adLocation) == iShowRevenue) {
            showRevenueMap.remove(adLocation);
        }
    }

    public interface IShowRevenue {

        /**
         * 收入回调
         * @param revenue 显示出价(美元)
         */
        void callback(double revenue);
    }
}
