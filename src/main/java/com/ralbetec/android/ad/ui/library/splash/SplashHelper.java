/*
 * Checks each splash-ad request before passing it to a SplashProvider. Connectivity is checked
 * first, then isCanLoad(); if either check fails, the caller's IAdLoadStatus gets a failure and
 * nothing is loaded. The callback from the last accepted request is kept, so a later showAd call
 * reports to it. showAd is therefore meant to follow requestAD or requestAppletsAD.
 */
package com.ralbetec.android.ad.ui.library.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BSplash;

/**
 * 开屏广告帮助类
 */
public class SplashHelper extends BaseADHelper<BSplash, SplashProvider> {

    /**
     * Set only when a request passes both checks. It stays null until then, and showAd's failures
     * go unreported while it is null.
     */
    private IAdLoadStatus adLoadStatus;


    @Override
    protected void initProvider() {
        provider = new SplashProvider();
    }

    public void requestAD(Activity activity, int width, int height, IAdLoadStatus adLoadStatus) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(1, "-1", "没有网络", "", "");
            }
            return;
        }
        if (isCanLoad()) {
            this.adLoadStatus = adLoadStatus;
            showLog("method :requestAD");
            provider.requestAD(activity, width, height, adLoadStatus);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(1, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }

    /**
     * The provider is switched to placement 49 before any check, so the switch sticks even when
     * this call then fails for lack of network.
     */
    public void requestAppletsAD(Activity activity, int width, int height, IAdLoadStatus adLoadStatus) {
        if (provider != null) {
            provider.setAdPlaceType(49);
        }
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(1, "-1", "没有网络", "", "");
            }
            return;
        }
        if (isCanLoad()) {
            this.adLoadStatus = adLoadStatus;
            provider.requestAD(activity, width, height, adLoadStatus);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(49, "-1", "不满足条件，无需加载广告", "", "");
            }
        }
    }

    /**
     * isCanLoad() is checked again because conditions may have changed since the request was made.
     */
    public void showAd(Activity activity, ViewGroup rootView) {
        if (!isCanLoad()) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(49, "-1", "不满足条件，无需加载广告", "", "");
            }
            return;
        }
        provider.showAd(activity, rootView, adLoadStatus);

    }
}
