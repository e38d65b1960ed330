package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 插屏加载管理：每个 广告位+场景 一个实例，保存在 AdPlacementManager 中。
 */
public class InterstitialAdLoadLoadManager extends BaseAdLoadManager<AdParam.Interstitial> {

    private InterstitialAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    /**
     * The placement's shared manager; a new one after the old one was destroyed.
     */
    public static synchronized InterstitialAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        if (manager instanceof InterstitialAdLoadLoadManager) {
            return (InterstitialAdLoadLoadManager) manager;
        }
        InterstitialAdLoadLoadManager created = new InterstitialAdLoadLoadManager(context, placementId, scene);
        AdPlacementManager.getInstance().addAdManager(placementId, scene, created);
        return created;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        InterstitialMediationManager mediationManager = new InterstitialMediationManager(mApplicationContext);
        mediationManager.setAdLoadManager(this);
        return mediationManager;
    }

    /**
     * Shows the best cached ad of the placement; a shown ad is closed through this manager.
     */
    public boolean show(Activity activity, InterstitialAdEventListener adEventListener) {
        if (mMediaionManager == null) {
            return false;
        }
        boolean shown = mMediaionManager.show(activity, adEventListener);
        if (shown) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return shown;
    }
}
