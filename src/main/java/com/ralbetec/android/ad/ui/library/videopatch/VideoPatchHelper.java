/*
 * Decides whether the video patch ad may be requested or shown and forwards allowed calls to the
 * VideoPatchProvider built in initProvider. requestAD checks the network first, then isCanLoad,
 * then isAdShowing, and returns quietly with only a log line. showAd checks scene eligibility,
 * then whether an ad is showing, then whether one is loaded, and reports each rejection through
 * the caller's callbacks using place type 27, the value the provider's getAdPlaceType returns. The
 * remaining methods pass straight through to the provider.
 */
package com.ralbetec.android.ad.ui.library.videopatch;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BVideoPatch;

/**
 * 视频贴片广告业务逻辑帮助类
 */
public class VideoPatchHelper extends BaseADHelper<BVideoPatch, VideoPatchProvider> {

    /**
     * 根据场景判断当前是否适合视频贴片广告
     */
    public boolean canShowVideoPathAdForScene(int placementScene) {
        // The result comes from the base class isCanShow with the given scene; no extra rule is
        // added here.
        boolean canRequest = isCanShow(placementScene);
        return canRequest;
    }

    /**
     * 启动定时器
     */
    public void checkAdTimeRules(ITimerCallbackInterface timerCallbackInterface) {
        // When loading is not allowed the timer is never started, so the caller's timer callback
        // receives nothing.
        if (!isCanLoad()) {
            showLog("checkAdTimeRules不满足条件，无需加载贴片广告");
            return;
        }
        provider.checkAdTimeRules(timerCallbackInterface);
    }

    public void closeAd() {
        provider.closeAd();
    }

    /**
     * 获取贴片广告时长
     */
    public int getVideoTime(BAdInfo adInfo) {
        return provider.getVideoTime(adInfo);

    }

    @Override
    protected void initProvider() {
        provider = new VideoPatchProvider();
    }

    /**
     * 记录第一次观看视频时间
     */
    public void recordFirstPlayMvTime() {
        provider.recordFirstPlayMvTime();
    }

    /**
     * 加载视频贴片广告
     */
    public void requestAD(Activity activity, int videoWidth, int videoHeight, IAdLoadStatus adUILoadStatus, ViewGroup skipViewContainer) {
        // Network is tested before the load rules, so an offline device never reaches the
        // provider.
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            showLog("无网络，无需加载贴片广告");
            return;
        }

        if (!isCanLoad()) {
            showLog("不满足条件，无需加载贴片广告");
            return;
        }

        // Prevents a new load from starting while an ad is already on screen.
        if (isAdShowing()) {
            showLog("贴片广告展示中。");
            return;
        }
        showLog("method :requestAD");
        provider.requestAD(activity, videoWidth, videoHeight, adUILoadStatus, skipViewContainer);
    }

    /**
     * 展示视频贴片广告
     */
    public void showAd(Activity activity, ViewGroup skipViewContainer, int placementScene, IAdLoadStatus adUILoadStatus, IVipShowEntrance iVipShowEntrance) {
        boolean canShow = canShowVideoPathAdForScene(placementScene);
        if (!canShow) {
            showLog("不能展示贴片广告");

            // A filtered-out scene is reported as a dismiss with reason "AD_FILTER_RULE", not as a
            // load failure.
            if (adUILoadStatus != null) {
                adUILoadStatus.onAdDismiss(27, "AD_FILTER_RULE", null);
            }
        } else {

            // Returns with no callback at all, so the caller keeps its current state while an ad
            // plays.
            if (isAdShowing()) {
                showLog("贴片广告展示中。");
                return;
            }

            if (!isLoaded(activity)) {
                if (adUILoadStatus != null) {
                    adUILoadStatus.onLoadFail(27, "-1", "不满足条件，无需加载广告", "", "");
                }

                // The VIP entrance is hidden together with the failure so it does not stay visible
                // without an ad.
                if (iVipShowEntrance != null) {
                    iVipShowEntrance.hideVipEntrance(27);
                }
            } else {
                provider.showAd(activity, skipViewContainer, adUILoadStatus, iVipShowEntrance);
            }
        }
    }

}
