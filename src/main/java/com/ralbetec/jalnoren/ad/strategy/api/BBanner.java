package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager;

/**
 * Banner 广告：加载后在给定容器里展示，结果都在主线程回调 BBannerListener。
 */
public class BBanner extends BBaseAd<BannerAdLoadLoadManager, AdParam.Banner> implements IBaseAd {
    private BBannerListener mListener;

    public void load(Context context) {
        setContext(context);
        loadWithListener(false);
    }

    public boolean show(Activity activity, ViewGroup parent) {
        return swichToMainThread(() -> showWithListener(activity, parent, true, () -> {
            ShowTracker tracker = new ShowTracker();
            return mAdLoadManager.show(activity, parent, new BannerAdEventListener() {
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

    public void setListener(BBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + listener + "," + this);
        mListener = listener;
    }

    @Override
    protected BBaseListener getBaseListener() {
        return mListener;
    }

    @Override
    protected BannerAdLoadLoadManager getAdLoadManager(Context context, String placementId, String scene) {
        return BannerAdLoadLoadManager.getInstance(context, placementId, scene);
    }
}
