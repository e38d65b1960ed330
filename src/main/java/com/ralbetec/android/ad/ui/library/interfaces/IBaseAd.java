/*
 * Configuration contract for the ad layer: setters for blacklisted activities, logging and
 * personalization, initAD with an AdUIConfig, fetchADConfig reporting through IFetchAdConfig, read
 * access to the current placement map, and per-place or whole-app teardown.
 */
package com.ralbetec.android.ad.ui.library.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralbetec.android.ad.ui.library.bean.AdUIConfig;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.List;
import java.util.Map;

/**
 * 广告配置类
 */
public interface IBaseAd {

    /**
     * Only this setter and setVideoPlayPageName return IBaseAd, so only they can be chained.
     */
    IBaseAd setAdBlacklist(List<Class<? extends Activity>> activityList);

    IBaseAd setVideoPlayPageName(Class<? extends Activity> clazz);

    void setOPPOBottomAreaView(View view);

    void setClosePersonalizedRecommend(boolean isPersonalized);

    void setLog(boolean show);

    void initAD(AdUIConfig adUIConfig);

    void fetchADConfig(Context context, IFetchAdConfig iFetchAdConfig);

    boolean adConfigExist();

    void updateCurrentPlacementMapForApplet();

    Map<Integer, BPlacementConfig> getCurrentPlacementMap();

    //获取当前占位配置
    BPlacementConfig getCurrentPlacementConfig(int placementId);

    AdConfig getAdConfig();

    void closeAdForPlace(Activity activity, int placeId);

    void exitAppAndDestroyAD(Context context);
}
