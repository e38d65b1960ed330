package com.ralbetec.android.ad.ui.library.insertscreen;

import android.app.Activity;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IInsertScreenStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;

/**
 * 插屏广告帮助类 (placement 21, one for the whole app)
 */
public class InsertScreenHelper extends BaseADHelper<BInterstitial, InsertScreenProvider> {

    @Override
    protected void initProvider() {
        provider = new InsertScreenProvider();
    }

    public void requestAD(Activity activity) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            showLog("无网络，无需加载插屏广告");
            return;
        }
        if (!isCanLoad()) {
            showLog("不满足条件，无需加载插屏广告");
            return;
        }
        showLog("method :requestAD");
        provider.requestAD(activity);
    }

    /**
     * A loaded ad whose first-show delay and interval since the last close have passed.
     */
    public boolean isCanShowInsertScreenAd(Activity activity) {
        boolean canShow = isLoaded(activity) && isCanShow(0);
        showLog("是否能显示插屏广告 :" + canShow);
        return canShow;
    }

    public boolean isShowInsertScreen() {
        return provider.isShowInsertScreen();
    }

    public boolean showAd(Activity activity) {
        return showAd(activity, null);
    }

    /**
     * @return true when the ad is (about to be) shown
     */
    public boolean showAd(Activity activity, IInsertScreenStatusCallback callback) {
        if (isShowInsertScreen()) {
            showLog("插屏广告展示中");
            return false;
        }
        if (!isCanShowInsertScreenAd(activity)) {
            return false;
        }
        return provider.showAd(activity, callback);
    }

    public void closeAd() {
        provider.closeAd();
    }
}
