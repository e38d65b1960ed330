package com.ralbetec.android.ad.ui.library.rewardvideo;

import android.app.Activity;

import com.ralbetec.android.ad.ui.library.base.BaseADHelper;
import com.ralbetec.android.ad.ui.library.interfaces.IRewardVideoStatusCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;

/**
 * 激励视频帮助类 (placement 23, one for the whole app)
 */
public class RewardVideoHelper extends BaseADHelper<BRewardVideo, RewardVideoProvider> {

    @Override
    protected void initProvider() {
        provider = new RewardVideoProvider();
    }

    /**
     * A failed check is reported to the callback, so the caller is not left waiting.
     */
    public void requestAD(Activity activity, IRewardVideoStatusCallback callback) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            if (callback != null) {
                callback.onLoadFail(23, "-1", "没有网络", "", "");
            }
            return;
        }
        if (!isCanLoad()) {
            if (callback != null) {
                callback.onLoadFail(23, "-1", "不满足条件，无需加载广告", "", "");
            }
            return;
        }
        showLog("method :requestAD");
        provider.requestAD(activity, callback);
    }

    public boolean isCanShowRewardVideoAd(Activity activity) {
        boolean canShow = isLoaded(activity) && isCanShow(23);
        showLog("是否能显示激励视频 :" + canShow);
        return canShow;
    }

    public boolean isShowRewardVideo() {
        return provider.isShowRewardVideo();
    }

    public boolean showAd(Activity activity, IRewardVideoStatusCallback callback) {
        if (isShowRewardVideo()) {
            showLog("激励视频展示中");
            return false;
        }
        if (!isCanShowRewardVideoAd(activity)) {
            return false;
        }
        return provider.showAd(activity, callback);
    }
}
