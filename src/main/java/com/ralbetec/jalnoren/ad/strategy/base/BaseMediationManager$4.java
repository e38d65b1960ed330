/*
 * Under the manager's lock, logs how long bidding waited and then ends all bidding through
 * finishAllBiddingProcess(true), serialized with other code that locks the manager.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class BaseMediationManager$4 implements Runnable {
   final BaseMediationManager mediationManager;

   BaseMediationManager$4(BaseMediationManager mediationManager) {
      this.mediationManager = mediationManager;
   }

   @Override
   public void run() {
      synchronized (this.mediationManager) {
         LogUtil.iP(this.mediationManager.mPlacementId, "Compare",
               () -> "bidding\u6d41\u8bf7\u6c42timeout\uff1a" + this.mediationManager.mHBWaitingToRequestTime);
         this.mediationManager.finishAllBiddingProcess(true);
      }
   }
}
