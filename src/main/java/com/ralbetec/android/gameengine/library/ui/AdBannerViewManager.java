/*
 * Sets up and drives a banner ad inside the activity's ad_view_container. The constructor uses
 * isBannerAllowed to check that the engine's ads service and its banner controller exist and that
 * the callback allows ads. attachBanner then fetches the controller, initializes it with the
 * container and sends an AdPositionBean that pins the banner to the top left. The pause, resume,
 * close, hide and show methods forward to that controller and do nothing while it is unset, so
 * calling them is harmless when ads are off or the container is absent.
 */
package com.ralbetec.android.gameengine.library.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.gameengine.base.ad.AdPositionBean;
import com.ralbetec.android.gameengine.base.ad.IAdvertisementService;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ScreenUtils;

/**
 * Banner
 */
public class AdBannerViewManager {

    /**
     * Optional; when null, every ad check in this class is treated as passing.
     */
    private OnAdCallBack adCallBack;
    private Activity activity;

    private IAdvertisementService.IBannerAdController bannerController;


    public AdBannerViewManager(Activity activity,OnAdCallBack adCallBack) {
        this.adCallBack = adCallBack;
        this.activity = activity;
        if (!isBannerAllowed()) {
            return;
        }
        // findViewById returns null if the current layout has no such view; attachBanner then
        // returns early and bannerController stays null.
        ViewGroup adContainer = activity.findViewById(R.id.ad_view_container);
        attachBanner(adContainer);
    }

    private void attachBanner(ViewGroup bannerContainer) {
        if (bannerContainer == null) {
            return;
        }
        // A null callback counts as supported; the flag is passed on to the controller's init.
        boolean isSupportAds = adCallBack == null ? true : adCallBack.isSupported();
        bannerController = BBGameEngine.getInstance()
                .getAdsService()
                .getBannerAdController();
        bannerController.init(activity,bannerContainer,isSupportAds);
        AdPositionBean adPositionBean = new AdPositionBean();
        if (PhoneOrPadCheckUtils.isPad()){
            adPositionBean.left = DensityUtils.dp2px(activity,120);
        }else {
            adPositionBean.left = DensityUtils.dp2px(activity,130);
        }

        // The longer screen side is used as the width in either orientation, e.g. on a 2400x1080
        // screen with a 390px left inset the banner width is 2400 - 390 = 2010px.
        int maxWidth = Math.max(ScreenUtils.getAppScreenWidth(activity),ScreenUtils.getAppScreenHeight(activity));
        adPositionBean.width = maxWidth - adPositionBean.left;
        int maxHeight = DensityUtils.dp2px(activity,540);
        // Height is 3/20 of 540dp; multiplying before dividing avoids early truncation, e.g.
        // 1620px * 3 / 20 = 243px.
        int configHeight = maxHeight * 3 /20;
        adPositionBean.height = configHeight;
        adPositionBean.top = 0.0;
        adPositionBean.verticalAlign = "top";
        adPositionBean.horizontalAlign = "left";
        bannerController.setAdPosition(adPositionBean);
    }

    /**
     * The per-game switch is looked up by the callback's game id; with no callback both the switch
     * and support default to true, leaving only the service and controller checks.
     */
    private boolean isBannerAllowed() {
        //判断游戏传入的ID是否开启广告开关
        boolean isGameAdOpened = adCallBack == null ? true : BBGameEngine.getInstance().isGameAdOpened(adCallBack.getGameId());
        boolean isSupportAds = adCallBack == null ? true : adCallBack.isSupported();
        return BBGameEngine.getInstance().getAdsService() != null
                && BBGameEngine.getInstance().getAdsService().getBannerAdController() != null
                && isSupportAds
                && isGameAdOpened;
    }

    public void pauseBanner() {
        if (bannerController == null) {
            return;
        }
        bannerController.pause();
    }

    public void resumeBanner() {
        if (bannerController == null) {
            return;
        }
        bannerController.resume();
    }

    public void closeBanner() {
        if (bannerController == null) {
            return;
        }
        bannerController.close();
    }

    public void hideBanner() {
        if (bannerController == null) {
            return;
        }
        bannerController.hide();
    }

    public void showBanner(){
        if (bannerController == null) {
            return;
        }
        bannerController.show();
    }

    /**
     * Supplied by the host; isSupported is read both in isBannerAllowed and in attachBanner, and
     * getGameId keys the engine's per-game ad switch.
     */
    public interface OnAdCallBack {
        boolean isSupported();

        String getGameId();
    }

}
