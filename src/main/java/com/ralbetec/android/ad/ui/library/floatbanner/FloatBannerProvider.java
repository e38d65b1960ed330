/*
 * Drives a floating banner ad for one placement. requestAD reads the placement config, builds and
 * configures the ad object once, and starts a load. showAd displays a loaded ad and records a
 * status callback, and the listener relays show, close and failure to that callback. isCanShow and
 * isAddBlackList gate showing, using the config cached by requestAD and timestamps written by
 * requestAD and the listener. requestAD must run before the gates see any config and before showAd
 * can succeed; onDestroy drops the ad so the next requestAD rebuilds it.
 */
package com.ralbetec.android.ad.ui.library.floatbanner;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.interfaces.IFloatBannerStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BFloatingBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BFloatingBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

public class FloatBannerProvider extends BaseADProvider<BFloatingBanner> {

    /**
     * Cached by each requestAD call and null until then or when the manager has no config; while
     * null, isCanShow returns true and video pages stay blacklisted.
     */
    private BPlacementConfig currentPlacementConfig ;
    //首次展示间隔限制，间隔内不展示广告
    private boolean firstStartIntervalFinish ;
    //首次展示间隔开始时间
    private long currentTimeMillisForFirstStart;
    //控制关闭广告后开始结束时间
    private long currentTimeMillisForClose;
    /**
     * Set by showAd and cleared after a close or failure notification, so each registered callback
     * hears close at most once.
     */
    private IFloatBannerStatusCallback floatBannerStatusCallback ;

    @Override
    protected int getAdPlaceType() {
        // Used both as the key for the placement config lookup and as the placement ID given to
        // the ad.
        return 68;
    }

    @Override
    public boolean isAddBlackList(Activity activity) {
        // True means the activity must not host the banner; a null, finishing or destroyed
        // activity yields false without consulting the manager.
        boolean isAdd = false;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String activityName = activity.getClass().getName();
            if (!TextUtils.isEmpty(activityName)) {
                boolean isVideoPlayPage = BbAdShowManager.getInstance().isVideoPlayPage(activityName);
                if (isVideoPlayPage){
                boolean floatingBannerIsShowOnMV = false ;
                // Without a cached config the flag stays false, so video pages are blacklisted by
                // default.
                if (currentPlacementConfig != null){
                    floatingBannerIsShowOnMV = currentPlacementConfig.floatingBannerIsShowOnMV ;
                }
                    showLog("是否允许在视频播放页展示浮窗广告："+ floatingBannerIsShowOnMV);
                    isAdd = !floatingBannerIsShowOnMV ;
                } else {
                    // Pages other than video pages defer entirely to the manager's blacklist.
                    isAdd = BbAdShowManager.getInstance().isAddBlackList(activityName);
                    showLog("当前页面是否加入黑名单："+ isAdd);
                }

            }
        }
        return isAdd;
    }

    @Override
    public boolean isCanShow(int showFromType) {
        if (currentPlacementConfig != null) {
            // Example: with floatingBannerFirstTime 30000, ad created at 1000000 and a call at
            // 1010000, the elapsed 10000 is below the limit so nothing shows; at 1031000 the flag
            // latches and this check is skipped from then on.
            if (!firstStartIntervalFinish && currentPlacementConfig.floatingBannerFirstTime > 0){
                //当前处于首次展示限制时间内
                if ((System.currentTimeMillis() - currentTimeMillisForFirstStart) < currentPlacementConfig.floatingBannerFirstTime){
                    showLog("不展示，当前处于首次展示限制时间内");
                    return false ;
                } else {
                    firstStartIntervalFinish = true ;
                }
            }
            if (currentPlacementConfig.showIntervalLimit > 0) {
                long currentTimeMillis = System.currentTimeMillis() ;
                showLog("浮窗展示控制， currentTimeMillis："+ currentTimeMillis +" ,currentTimeMillisForClose :"+ currentTimeMillisForClose +" ,间隔时间"+ currentPlacementConfig.showIntervalLimit);
                // currentTimeMillisForClose is 0 until the first close, so before any close the
                // difference is the whole epoch time and the check passes.
                if ((currentTimeMillis - currentTimeMillisForClose) < currentPlacementConfig.showIntervalLimit) {
                    showLog("不展示，当前处于展示限制时间内");
                    return false ;
                }
            }
        }
        return true;
    }

    /**
     * 初始化广告并发起请求
     */
    public void requestAD(Activity activity) {
        if (activity == null) {
            showLog("activity is null");
            return ;
        }
        int adPlaceType = getAdPlaceType() ;
        // Refreshed on every call, including reloads, so the gates use the latest config.
        currentPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(adPlaceType) ;
        if (currentPlacementConfig == null) {
            showLog("没有广告配置数据");
            return ;
        }
        // The ad and its listener are built only when no ad exists; later calls just load again.
        if (ad == null) {
            ad = new BFloatingBanner();
            AdParam.Base adParam = new AdParam.FloatingBanner() ;
            adParam.setPreLoadNextApiPriority(true);
            //是否开启预加载生成下一个广告
            adParam.setPreLoadNext(true);
            //是否开启提前加载渲染资源
            adParam.setPreloadRes(true);
            ad.setParam(adParam);
            //设置广告位ID
            ad.setAdPlacementId(adPlaceType);
            ad.setListener(new BFloatingBannerListener(){

                @Override
                public void onLoad(BAdInfo adInfo) {
                    showLog("获取到浮窗数据");
                }

                @Override
                public void onShow(BAdInfo adInfo) {
                    showLog("浮窗广告展示");
                    if (floatBannerStatusCallback != null){
                        floatBannerStatusCallback.onFloatBannerShowCallback();
                    }
                }

                @Override
                public void onFail(AdError error) {
                    showLog("获取浮窗数据失败");
                    if (error != null && error.isRenderError()) {
                        showLog("浮窗渲染失败，主动关闭广告");
                        // A render failure also closes the ad before the callback below is told it
                        // closed.
                        closeAd();
                    }
                    if (floatBannerStatusCallback != null) {
                        floatBannerStatusCallback.onFloatBannerCloseCallback();
                        floatBannerStatusCallback = null ;
                    }
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    showLog("浮窗广告关闭");
                    // Starts the interval that isCanShow enforces through showIntervalLimit.
                    currentTimeMillisForClose = System.currentTimeMillis();
                    if (floatBannerStatusCallback != null) {
                        floatBannerStatusCallback.onFloatBannerCloseCallback();
                        floatBannerStatusCallback = null ;
                    }
                }

                @Override
                public void onClick(BAdInfo adInfo) {
                    showLog("浮窗广告点击");
                }
            });
            // Starts the first-show delay only when a new ad is built, so reloads do not restart
            // it.
            currentTimeMillisForFirstStart = System.currentTimeMillis();
        }

        ad.load(activity);
    }


    /**
     * 展示广告
     */
    public boolean showAd(Activity activity,IFloatBannerStatusCallback floatBannerStatusCallback) {
        // Returns false without touching the callback when no ad exists or none is loaded; true
        // means show was called, not that onShow has fired.
        if (ad == null) {
            return false ;
        }
        BAdInfo bAdInfo = ad.getAvailableBAdInfo();
        if (bAdInfo == null) {
            return false ;
        }
        // A null argument keeps any previously registered callback.
        if (floatBannerStatusCallback != null) {
            this.floatBannerStatusCallback = floatBannerStatusCallback ;
        }
        showLog("method :show");
        this.ad.show(activity);
        return true ;
    }

    /**
     * 关闭广告
     */
    public void closeAd(){
        if (ad != null) {
            showLog("method :close");
            // Closes with the module-wide context rather than an activity.
            ad.close(BBModuleManager.getContext());
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // After this, reloadAD does nothing until requestAD builds a new ad.
        ad = null ;
    }

    @Override
    public void reloadAD(Activity activity) {
        // Skips reloading while the banner is on screen.
        if (ad != null && !ad.isShowing()) {
            requestAD(activity);
        }
    }
}
