/*
 * Delivers a cached ad unit's loaded ads to the manager, first logging the placement's cache flag
 * and the unit id.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

class BaseMediationManager$6 implements Runnable {
   final BaseMediationManager mediationManager;

   final AdCacheBean adCacheBean;

   final AdTrackInfo adTrackInfo;

   final AdParam.Base param;

   final AdPlacement.AdUnit adUnit;

   BaseMediationManager$6(BaseMediationManager mediationManager, AdPlacement.AdUnit adUnit, AdParam.Base param, AdTrackInfo adTrackInfo, AdCacheBean adCacheBean) {
      this.mediationManager = mediationManager;
      this.adUnit = adUnit;
      this.param = param;
      this.adTrackInfo = adTrackInfo;
      this.adCacheBean = adCacheBean;
   }

   @Override
   public void run() {
      LogUtil.iP(this.mediationManager.mPlacementId, "per",
            () -> this.mediationManager.mAdPlacement.isEnableCache() + ",_adUnit_cache_" + this.adUnit.unitId);
      // Both the ad list and mCurrentHierarchyLevel are read when run executes, not when the
      // runnable was built, so onCacheAdLoaded sees their values at that moment; this call runs
      // without the manager's lock.
      this.mediationManager.onCacheAdLoaded(this.param, this.adUnit, this.adTrackInfo, this.adCacheBean.getAdObjectList(), this.mediationManager.mCurrentHierarchyLevel);
   }
}
