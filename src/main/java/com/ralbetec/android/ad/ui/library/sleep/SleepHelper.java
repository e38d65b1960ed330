package com.ralbetec.android.ad.ui.library.sleep;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.ISleepMediaPlayCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;

/**
 * 睡眠广告帮助类 (placement 47): the sleep page's ad and its audio.
 */
public class SleepHelper extends BaseADHelper<BNative, SleepProvider> {

    @Override
    protected void initProvider() {
        provider = new SleepProvider();
    }

    public void requestAD(Activity activity, int width, int height, IAdLoadStatus adLoadStatus) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(47, "-1", "没有网络", "", "");
            }
            return;
        }
        if (!isCanLoad()) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(47, "-1", "不满足条件，无需加载广告", "", "");
            }
            return;
        }
        showLog("method :requestAD");
        provider.requestAD(activity, width, height, adLoadStatus);
    }

    /**
     * The provider shows nothing until a load has delivered its items.
     */
    public void showAd(Activity activity, ViewGroup rootView, ISleepMediaPlayCallback callback) {
        provider.showAd(activity, rootView, callback);
    }

    public void startPlay(Activity activity) {
        provider.playStart(activity, true);
    }

    public void pausePlay(Activity activity) {
        provider.playPause();
    }

    public void playNext(Activity activity) {
        provider.playNext(activity);
    }

    public void closeAd() {
        provider.closeAd();
    }
}
