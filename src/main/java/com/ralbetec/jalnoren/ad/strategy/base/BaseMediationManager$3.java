/*
 * Moves the next batch of ad units for the current waterfall level from the manager's waiting list
 * into its requesting list and starts a request for each, or reports a waterfall error once
 * nothing is left to request. All work runs while holding the manager's monitor, so it is
 * serialized with other code that locks the manager, and it does nothing once the manager has
 * returned a result. Before the requests start, the runnable from hierarchyOvertimeLoad is stored
 * under the current level, so it can later be found by level.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/** @noinspection CallToPrintStackTrace*/
class BaseMediationManager$3 implements Runnable {
   final BaseMediationManager mediationManager;

   final int hierarchyLimit;

   final long hierarchyInterval;

   BaseMediationManager$3(BaseMediationManager mediationManager, int hierarchyLimit, long hierarchyInterval) {
      this.mediationManager = mediationManager;
      this.hierarchyLimit = hierarchyLimit;
      this.hierarchyInterval = hierarchyInterval;
   }

   @Override
   public void run() {
      synchronized (this.mediationManager) {
         if (!this.mediationManager.mHasReturnResult) {
            if (!this.mediationManager.hasFinishAllRequest()) {
               // Copying into a new list is needed because subList is a view that becomes invalid
               // once removeAll changes the backing list. If taking the slice throws, units stays
               // empty and no request starts.
               List<AdPlacement.AdUnit> units = new ArrayList<>();
               try {
                  // With hierarchyLimit 3 and five waiting units, the first three move and two
                  // remain; with two waiting, both move.
                  synchronized (this.mediationManager.mRequestWaitingList) {
                     List<AdPlacement.AdUnit> waitingList = this.mediationManager.mRequestWaitingList;
                     // take at most hierarchyLimit units from the head of the waiting list
                     units.addAll(waitingList.subList(0, Math.min(this.hierarchyLimit, waitingList.size())));
                  }
                  this.mediationManager.mRequestWaitingList.removeAll(units);
                  this.mediationManager.mRequestingList.addAll(units);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               LogUtil.iP(this.mediationManager.mPlacementId, "SDK", () -> "addAdSourceToRequestingPool:start to request: waiting size:"
                     + this.mediationManager.mRequestWaitingList.size() + "; requesting size:"
                     + this.mediationManager.mRequestingList.size());
               Runnable runnable = this.mediationManager.hierarchyOvertimeLoad(this.mediationManager.mCurrentHierarchyLevel,
                     this.hierarchyInterval, this.hierarchyLimit);
               if (runnable != null) {
                  this.mediationManager.mHierarchyOverTimeRunnableMap.put(this.mediationManager.mCurrentHierarchyLevel, runnable);
               }
               for (AdPlacement.AdUnit unit : units) {
                  this.mediationManager.startAdRequest(unit);
               }
            } else {
               LogUtil.iP(this.mediationManager.mPlacementId, "SDK",
                     () -> "addAdSourceToRequestingPool onWallterfallErrorCallback");
               this.mediationManager.removeHierarchyOverTimeRunnable(this.mediationManager.mCurrentHierarchyLevel);
               this.mediationManager.onWaterfallErrorCallback(false, false);
            }
         }
      }
   }
}
