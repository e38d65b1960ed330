package com.ralbetec.android.ad.ui.library.floatbanner;

import android.app.Activity;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IFloatBannerStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BFloatingBanner;

/**
 * 悬浮横幅广告帮助类 (placement 68, one for the whole app)
 */
public class FloatBannerHelper extends BaseADHelper<BFloatingBanner, FloatBannerProvider> {

    @Override
    protected void initProvider() {
        provider = new FloatBannerProvider();
    }

    public void requestAD(Activity activity) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            showLog("无网络，无需加载浮窗广告");
            return;
        }
        if (!isCanLoad()) {
            showLog("不满足条件，无需加载浮窗广告");
            return;
        }
        showLog("method :requestAD");
        provider.requestAD(activity);
    }

    /**
     * A loaded ad, a page that is not blacklisted, and its show rules passed.
     */
    public boolean isCanShowFloatBannerAd(Activity activity) {
        boolean canShow = isLoaded(activity) && isCanShow(0);
        showLog("是否能显示浮窗广告 :" + canShow);
        return canShow;
    }

    public boolean isShowFloatBanner() {
        return isAdShowing();
    }

    public boolean showAd(Activity activity) {
        return showAd(activity, null);
    }

    public boolean showAd(Activity activity, IFloatBannerStatusCallback callback) {
        if (isShowFloatBanner()) {
            showLog("浮窗广告展示中");
            return false;
        }
        if (!isCanShowFloatBannerAd(activity)) {
            return false;
        }
        return provider.showAd(activity, callback);
    }

    public void closeAd() {
        provider.closeAd();
    }
}
