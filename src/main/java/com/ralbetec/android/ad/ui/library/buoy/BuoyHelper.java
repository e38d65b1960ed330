/*
 * Wraps BuoyProvider with precondition checks for loading and showing the floating buoy ad. When a
 * check fails, the request is refused and reported through onLoadFail with placement 64 and code
 * "-1". Rule, network and load refusals also restart the provider's refresh countdown. Refusals
 * because the buoy is already on screen only log. requestAD keeps the caller's callback, and
 * showAd later reports through it.
 */
package com.ralbetec.android.ad.ui.library.buoy;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.ITimerCallbackInterface;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;

public class BuoyHelper extends BaseADHelper<BNative, BuoyProvider> {
    /**
     * Set only in requestAD, after both checks pass, so it stays null until the first accepted
     * request and is replaced by each later one; showAd reads it.
     */
    private IAdLoadStatus adLoadStatus;

    @Override
    protected void initProvider() {
        provider = new BuoyProvider();
    }

    /**
     * 检查是否符合加载广告的条件，如果符合，则继续
     *
     * @param downTimer ITimerCallbackInterface
     */
    public void checkAdTimeRules(ITimerCallbackInterface downTimer) {
        // The timer manager is only built or started when the base-class load check passes.
        if (!isCanLoad()) {
            showLog("checkAdTimeRules不满足条件，无需加载浮标广告");
            return;
        }
        provider.checkAdTimeRules(downTimer);
    }

    /**
     * 是否有可用展示的浮标广告
     */
    public boolean isCanShowBuoyAd(Activity activity) {
        // Short-circuit: isCanShow(0) is consulted only when an ad is already loaded for this
        // activity.
        boolean isCanShowBuoy = isLoaded(activity) && isCanShow(0);
        showLog("是否能显示浮标广告 :" + isCanShowBuoy);
        return isCanShowBuoy;
    }

    /**
     * 浮标是否展示
     *
     * @return 浮标是否展示
     */
    public boolean isShowBuoy() {
        return provider.isShowBuoy();
    }

    /**
     * 加载
     */
    public void requestAD(Activity activity, IAdLoadStatus adLoadStatus) {
        // Without a network the refresh countdown is restarted so loading is retried later; the
        // stored callback is left unchanged here.
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            provider.startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "没有网络", "", "");
            }
            return;
        }

        if (!isCanLoad()) {
            provider.startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "不满足条件，无需加载广告", "", "");
            }
            return;
        }

        this.adLoadStatus = adLoadStatus;
        showLog("method :requestAD");
        provider.requestAD(activity, adLoadStatus);

    }

    /**
     * 展示广告
     */
    public void showAd(Activity activity, ViewGroup viewContainers) {
        // Two separate already-showing checks: the provider flag set in its onShow callback, and
        // the base-class state; either one returns without touching the timer or the callback.
        if (isShowBuoy()) {
            showLog("展示中");
            return;
        }
        if (isAdShowing()) {
            showLog("展示中，");
            return;
        }

        // The callback used here is the one stored by the last accepted requestAD, so it may be
        // null or belong to an earlier request.
        if (!isCanShow(0)) {
            showLog("浮标不符合规则，不展示");
            provider.startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "浮标不符合规则，不展示", "", "");
            }
            return;
        }

        if (!isLoaded(activity)) {
            showLog("浮标不能展示");
            provider.startRefreshIntervalTimer();
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(64, "-1", "浮标不能展示", "", "");
            }
            return;
        }

        // Passes the stored callback so the provider reports its own failures through it as well.
        provider.showAd(activity, viewContainers, adLoadStatus);
    }

    /**
     * 关闭广告
     *
     */
    public void closeAd() {
        provider.closeAd();
    }
}
