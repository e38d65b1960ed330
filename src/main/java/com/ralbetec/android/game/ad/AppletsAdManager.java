/*
 * Combines three ad managers behind one IAdService: banner calls go to AppletsBannerAdManager,
 * loading (splash) calls to AppletsLoadingAdManager and rewarded-video calls to
 * AppletRewardAdManager. All three are built in the constructor around the same IGameAdBusiness.
 * initAd must run before loading or showing, since it hands the activity and app id to each of the
 * three. The class also answers IntervalTimeCallback by reading the splash place's fill
 * configuration.
 */
package com.ralbetec.android.game.ad;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.ad.bean.AdFillSplashBean;
import com.ralbetec.android.ad.bean.AdPlaceBean;
import com.ralbetec.android.ad.util.AdDataUtil;
import com.ralbetec.android.game.adapter.ad.AdPositionBean;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.interfaces.IntervalTimeCallback;
import com.ralbetec.jalnoren.game.ResultCallback;

/**
 * 这里是分包广告管理类
 * 包含了横幅、开屏和激励广告
 */
public class AppletsAdManager implements IAdService, IntervalTimeCallback {

    private AppletsBannerAdManager appletsBannerAdManager;
    private AppletsLoadingAdManager appletsLoadingAdManager;
    private AppletRewardAdManager appletRewardAdManager;

    public AppletsAdManager (IGameAdBusiness iGameAdBusiness) {
        appletsBannerAdManager = new AppletsBannerAdManager(iGameAdBusiness);
        appletsLoadingAdManager = new AppletsLoadingAdManager(iGameAdBusiness);
        appletRewardAdManager = new AppletRewardAdManager(iGameAdBusiness);
    }

    @Override
    public String createBanner(AdPositionBean positionBean) throws InvokeFailException {
        return appletsBannerAdManager.createBanner(positionBean);
    }

    @Override
    public void destroyBanner(String id) {
        appletsBannerAdManager.destroyBanner(id);
    }

    /**
     * Looks up the loading ad place's stored record through the application context and reads the
     * arouse time from its fill config JSON with Gson. It returns 0 when there is no place record
     * or the JSON parses to null.
     */
    @Override
    public int getSplashIntervalTime(Context context) {
        int placeId = 0;
        // Without a loading manager the lookup uses place id 0.
        if (appletsLoadingAdManager != null) {
            placeId = appletsLoadingAdManager.getLoadingPlaceId();
        }
        AdPlaceBean adPlaceBean  = AdDataUtil.queryAdPlaceBean(context.getApplicationContext(), placeId, false);
        if (adPlaceBean != null) {
            AdFillSplashBean adFillSplashBean  =  new Gson().fromJson(adPlaceBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
            }.getType());
            if (adFillSplashBean != null) {
                return adFillSplashBean.getArouseTime();
            }
        }
        return 0;
    }

    @Override
    public void hideBanner(String id) {
        appletsBannerAdManager.hideBanner(id);
    }

    @Override
    public void hideLoadingAd() {
        appletsLoadingAdManager.hideLoadingAd();
    }

    @Override
    public void initAd(Activity context, String appId) {
        appletsBannerAdManager.initAd(context, appId);
        appletsLoadingAdManager.initAd(context, appId);
        appletRewardAdManager.initAd(context, appId);
    }

    @Override
    public boolean isShowBannerAd() {
        return appletsBannerAdManager.isShowBannerAd();
    }

    @Override
    public void showLoadingAd() {
        appletsLoadingAdManager.showLoadingAd();
    }

    @Override
    public void loadRewardAd(ResultCallback resultCallback) {
        appletRewardAdManager.loadRewardAd(resultCallback);
    }

    @Override
    public void onActivityResume() {
        // Only the reward manager reacts to a resume; it uses it to answer a show that got no
        // dismissal.
        if (appletRewardAdManager != null) {
            appletRewardAdManager.onActivityResume();
        }
    }

    @Override
    public void releaseAd() {
        // The reward manager is not called here; its releaseAd is empty.
        appletsBannerAdManager.releaseAd();
        appletsLoadingAdManager.releaseAd();
    }



    @Override
    public void showBanner(String id) {
        appletsBannerAdManager.showBanner(id);
    }

    @Override
    public void showRewardAd(ResultCallback resultCallback) {
        appletRewardAdManager.showRewardAd(resultCallback);
    }
}
