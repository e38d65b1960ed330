/*
 * Routes ad requests from the IAdProvider interface, found by its route path, to the AdManager
 * singleton, and holds ads back while the user counts as new. While isBannerEnabled reports a new
 * user, getBannerView gives null and showInterstitial gives false without calling AdManager.
 */
package com.ralbetec.jalnoren.android.main.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.manager.AdManager;
import com.ralbetec.jalnoren.base.ad.config.AdConfig;
import com.ralbetec.jalnoren.base.ad.interfaces.IAdProvider;
import com.ralbetec.jalnoren.base.utils.AdLogUtil;

@Route(path = "/ad/provider/center")
public class AdCenterProvider implements IAdProvider {
    @Override
    public boolean isAdEnabled() {
        // True only while a MainActivity can be found, so ads count as disabled before the main
        // screen exists or after it is gone.
        return BaseApplication.findActivity(MainActivity.class) != null;
    }

    @Override
    public View getBannerView() {
        if (isBannerEnabled()) {
            return null;
        } else {
            return AdManager.getInstance().getBannerView();
        }
    }

    /**
     * True only while the active duration is below AdConfig's new-user threshold, e.g. 120 s
     * against 300 s gives true; 300 s or more, or any exception, gives false.
     */
    @Override
    public boolean isBannerEnabled() {
        try {
            long timeDuration = AdConfig.getInstance().getActiveDuration(true);
            if (timeDuration < AdConfig.getInstance().getNewUserDuration()) {
                //新用户不显示广告
                AdLogUtil.logOverseasAd(String.format("[新用户不显示广告]，当前活跃时长%d秒", timeDuration));
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean showInterstitial() {
        if (isBannerEnabled()) {
            return false;
        } else {
            return AdManager.getInstance().showInterstitial();
        }
    }

    @Override
    public void releaseAd() {
        AdManager.getInstance().releaseAd();
    }

    @Override
    public boolean isRewardAdReady() {
        return AdManager.getInstance().isRewardAdReady();
    }

    @Override
    public void init(Context context) {

    }
}
