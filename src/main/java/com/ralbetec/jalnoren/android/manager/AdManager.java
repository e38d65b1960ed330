package com.ralbetec.jalnoren.android.manager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.mode.AdPlaceTypeMode;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.util.ActivityUtils;

/**
 * The app's ad calls on the current page, passed to the ad core (BbAdShowManager).
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** A container that the ad core fills with the banner of the current page; null without one. */
    public View getBannerView() {
        Activity activity = BaseApplication.currentActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return null;
        }
        FrameLayout container = new FrameLayout(activity);
        BbAdShowManager.getInstance().showBanner(activity, container, AdPlaceTypeMode.AD_PLACE_BANNER, 0, null);
        return container;
    }

    public boolean showInterstitial() {
        Activity activity = BaseApplication.currentActivity();
        return ActivityUtils.isActivityAlive(activity) && BbAdShowManager.getInstance().showInsertScreenAd(activity);
    }

    public void releaseAd() {
        BbAdShowManager.getInstance().exitAppAndDestroyAD(BaseApplication.getContext());
    }

    public boolean isRewardAdReady() {
        return BbAdShowManager.getInstance().isCanShowAd(BaseApplication.currentActivity(), AdPlaceTypeMode.AD_PLACE_REWARD_VIDEO);
    }
}
