package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerAdLoadLoadManager;

/**
 * 浮窗广告：加载后在页面上浮动展示，结果都在主线程回调 BFloatingBannerListener。
 */
public class BFloatingBanner extends BBaseAd<FloatingBannerAdLoadLoadManager, AdParam.FloatingBanner> implements IBaseAd {
    private BFloatingBannerListener mListener;

    public void load(Context context) {
        setContext(context);
        loadWithListener(false);
    }

    public boolean show(Activity activity) {
        return swichToMainThread(() -> showWithListener(activity, null, false, () -> {
            ShowTracker tracker = new ShowTracker();
            return mAdLoadManager.show(activity, new FloatingBannerAdEventListener() {
                @Override
                public void onShow(BAdInfo adInfo) {
                    tracker.onShow(adInfo);
                }

                @Override
                public void onClick(BAdInfo adInfo) {
                    tracker.onClick(adInfo);
                }

                @Override
                public void onClose(BAdInfo adInfo) {
                    tracker.onClose(adInfo);
                }

                @Override
                public void onRenderFail(BAdInfo adInfo, AdError adError) {
                    tracker.onRenderFail(adInfo, adError);
                }
            });
        }));
    }

    @Override
    public void close(Context context) {
        super.close(context);
        if (mAdLoadManager != null) {
            mAdLoadManager.close(context);
        }
    }

    public void setListener(BFloatingBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + listener + "," + this);
        mListener = listener;
    }

    @Override
    protected BBaseListener getBaseListener() {
        return mListener;
    }

    @Override
    protected FloatingBannerAdLoadLoadManager getAdLoadManager(Context context, String placementId, String scene) {
        return FloatingBannerAdLoadLoadManager.getInstance(context, placementId, scene);
    }
}
