package com.ralbetec.android.ad.ui.library.exitscreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenAdParamProcessor;
import com.ralbetec.android.ad.ui.library.interfaces.IExitScreenStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;

/**
 * 退屏广告帮助类 (placement 2)
 */
public class ExitScreenHelper extends BaseADHelper<BNative, ExitScreenProvider> {

    @Override
    protected void initProvider() {
        provider = new ExitScreenProvider();
    }

    public void requestAD(Activity activity, IExitScreenAdParamProcessor processor) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            showLog("无网络，无需加载退屏广告");
            return;
        }
        if (!isCanLoad()) {
            showLog("不满足条件，无需加载退屏广告");
            return;
        }
        showLog("method :requestAD");
        provider.requestAD(activity, processor);
    }

    public boolean isCanShowExitScreenAd(Activity activity) {
        boolean canShow = isLoaded(activity) && isCanShow(0);
        showLog("是否能显示退屏广告 :" + canShow);
        return canShow;
    }

    /**
     * @return true when the ad is being shown
     */
    public boolean showAd(Activity activity, ViewGroup viewGroup, IExitScreenStatusCallback statusCallback) {
        if (isAdShowing()) {
            showLog("退屏广告展示中");
            return false;
        }
        if (!isCanShowExitScreenAd(activity)) {
            return false;
        }
        return provider.showAd(activity, viewGroup, statusCallback);
    }

    public void closeAd() {
        provider.closeAd();
    }
}
