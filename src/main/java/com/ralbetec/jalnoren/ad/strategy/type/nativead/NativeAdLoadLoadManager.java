package com.ralbetec.jalnoren.ad.strategy.type.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 自渲染加载管理：每个 广告位+场景 一个实例，保存在 AdPlacementManager 中。
 */
public class NativeAdLoadLoadManager extends BaseAdLoadManager<AdParam.Native> {

    private NativeAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    /**
     * The placement's shared manager; a new one after the old one was destroyed.
     */
    public static synchronized NativeAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        if (manager instanceof NativeAdLoadLoadManager) {
            return (NativeAdLoadLoadManager) manager;
        }
        NativeAdLoadLoadManager created = new NativeAdLoadLoadManager(context, placementId, scene);
        AdPlacementManager.getInstance().addAdManager(placementId, scene, created);
        return created;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        NativeMediationManager mediationManager = new NativeMediationManager(mApplicationContext);
        mediationManager.setAdLoadManager(this);
        return mediationManager;
    }

    /**
     * Shows the best cached ad of the placement; a shown ad is closed through this manager.
     */
    public boolean show(Activity activity, ViewGroup parent, NativeAdEventListener adEventListener, AdNativeBean adNativeBean) {
        if (mMediaionManager == null) {
            return false;
        }
        boolean shown = mMediaionManager.show(activity, parent, adEventListener, adNativeBean);
        if (shown) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return shown;
    }
}
