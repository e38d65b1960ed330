package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 激励视频加载管理：每个 广告位+场景 一个实例，保存在 AdPlacementManager 中。
 */
public class RewardVideoAdLoadLoadManager extends BaseAdLoadManager<AdParam.RewardVideo> {

    private RewardVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    /**
     * The placement's shared manager; a new one after the old one was destroyed.
     */
    public static synchronized RewardVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        if (manager instanceof RewardVideoAdLoadLoadManager) {
            return (RewardVideoAdLoadLoadManager) manager;
        }
        RewardVideoAdLoadLoadManager created = new RewardVideoAdLoadLoadManager(context, placementId, scene);
        AdPlacementManager.getInstance().addAdManager(placementId, scene, created);
        return created;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        RewardVideoMediationManager mediationManager = new RewardVideoMediationManager(mApplicationContext);
        mediationManager.setAdLoadManager(this);
        return mediationManager;
    }

    /**
     * Shows the best cached ad of the placement; a shown ad is closed through this manager.
     */
    public boolean show(Activity activity, RewardVideoAdEventListener adEventListener) {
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
