package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.type.nativead.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.nativead.NativeAdLoadLoadManager;

/**
 * 自渲染广告：onLoad 的 BAdInfo 带回加载到的广告列表，展示时指定其中一条和容器。
 */
public class BNative extends BBaseAd<NativeAdLoadLoadManager, AdParam.Native> implements IBaseAd {
    private BNativeListener mListener;

    public void load(Context context) {
        setContext(context);
        loadWithListener(false);
    }

    /**
     * Shows the given ad of the loaded list in the container; a bean no longer cached falls back to
     * the best cached ad.
     */
    public boolean show(Activity activity, ViewGroup parent, AdNativeBean adNativeBean) {
        return swichToMainThread(() -> showWithListener(activity, parent, true, () -> {
            ShowTracker tracker = new ShowTracker();
            return mAdLoadManager.show(activity, parent, new NativeAdEventListener() {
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
            }, adNativeBean);
        }));
    }

    @Override
    public void close(Context context) {
        super.close(context);
        if (mAdLoadManager != null) {
            mAdLoadManager.close(context);
        }
    }

    public void setListener(BNativeListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + listener + "," + this);
        mListener = listener;
    }

    @Override
    protected BBaseListener getBaseListener() {
        return mListener;
    }

    @Override
    protected NativeAdLoadLoadManager getAdLoadManager(Context context, String placementId, String scene) {
        return NativeAdLoadLoadManager.getInstance(context, placementId, scene);
    }
}
