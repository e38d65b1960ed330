/*
 * Runs a client-to-server price bid for one ad unit and reports the outcome to the caller's
 * IBiddingRequestCallback. startBidRequest records the unit, callback and start time, builds a
 * per-unit copy of the load param, and posts a call to BBAdPlatform.getBiddingPrice on the UI
 * thread. The platform answers through C2SHeadBiddingCallback, which reaches the handler only
 * through a soft reference and calls handleResult. handleResult writes the price or error onto the
 * unit, then calls onSuccess or onFailed with the request id.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class C2SHeadBiddingHandler extends BaseHeadBiddingHandler {
   public static final String TAG = "C2SHeadBiddingHandler";

   private AdPlacement.AdUnit curAdUnit;

   private IBiddingRequestCallback mBiddingCallback;

   private long mStartBiddingTime;

   /**
    * While this flag is true, handleResult still updates the unit but skips the caller's callback.
    */
   private AtomicBoolean isFinishHB = new AtomicBoolean(false);

   private AdParam.Base paramFromAdUnit;

   public C2SHeadBiddingHandler(HeadBiddingRequest request) {
      super(request);
   }

   /**
    * Returns null when base is null, or when cloning or copying throws. In that case it logs the
    * error under the request's placement id, or under an empty id when request is null.
    */
   private AdParam.Base getParamFromAdUnit(AdParam.Base base, AdPlacement.AdUnit adUnit, HeadBiddingRequest request) {
      if (base == null) {
         return null;
      } else {
         try {
            // The clone is changed rather than base, so the shared load param keeps its values
            // while this copy takes the unit's provider, ids, keys, trigger and hybrid type.
            AdParam.Base param = (AdParam.Base)base.clone();
            param.setAdProviderType(adUnit.getAdProviderType());
            param.setAppId(adUnit.getAppId());
            param.setAdUnitId(adUnit.getUnitId());
            param.setTriggerType(adUnit.getTriggerType());
            if (request != null) {
               param.setPlacementId(request.placementId);
            }

            param.setAppKey(adUnit.getAppKey());
            param.setHybridType(adUnit.getHybridType());
            param.setOwnData(JsonUtil.toJson(adUnit));
            AdBusinessUtils.copyParamForReferenceType(base, param);
            // A new synchronized list replaces whatever destination list the clone carries, so
            // this copy keeps its own.
            param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            if (adUnit.getBiddingType() == 2 && param.isPriceC2SMode()) {
               param.setIndependentC2S(true);
            }

            return param;
         } catch (Exception e) {
            Exception exception = e;
            LogUtil.eP(request != null ? request.placementId : "", () -> "getParamFromAdUnit:" + exception.getMessage());
            return null;
         }
      }
   }

   /**
    * Synchronized on the handler so results are applied one at a time; the unit is updated even
    * when the callback is skipped.
    */
   synchronized private void handleResult(boolean success, BiddingResult result) {
      // SystemClock.elapsedRealtime keeps the measured cost unaffected by wall clock changes.
      this.processAdUnit(this.curAdUnit, result, SystemClock.elapsedRealtime() - this.mStartBiddingTime);
      if (!this.isFinishHB.get()) {
         IBiddingRequestCallback callback = this.mBiddingCallback;
         if (callback != null) {
            String requestId = this.mRequest.requestId;
            if (success) {
               callback.onSuccess(requestId, this.curAdUnit, this.paramFromAdUnit);
            } else {
               callback.onFailed(requestId, this.curAdUnit);
            }
         }
      }
   }

   @Override
   protected void processAdUnit(AdPlacement.AdUnit adUnit, BiddingResult result, long costTime) {
      // On success the price is cast to float. On failure the price becomes 0 and an empty message
      // is replaced by "bid error", so a failed unit always carries a nonempty reason.
      if (result.isSuccess) {
         adUnit.setPrice((float)result.price);
      } else {
         adUnit.setPrice(0.0f);
         String errorMsg;
         if (TextUtils.isEmpty(result.errorMsg)) {
            errorMsg = "bid error";
         } else {
            errorMsg = result.errorMsg;
         }
         adUnit.setBiddingErrorMsg(errorMsg);
      }

   }

   @Override
   public void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback callback) {
      // These fields hold a single bid: calling again before a result arrives replaces the unit,
      // callback, param and start time that handleResult will read.
      this.mBiddingCallback = callback;
      // Cleared so that a message from an earlier bid does not remain on the unit.
      adUnit.biddingErrorMsg = "";
      this.curAdUnit = adUnit;
      this.mStartBiddingTime = SystemClock.elapsedRealtime();
      this.paramFromAdUnit = this.getParamFromAdUnit(this.mRequest.loadParams.getParam(), adUnit, this.mRequest);
      C2SHeadBiddingCallback biddingCallback = new C2SHeadBiddingCallback(this);
      // The platform call runs on the UI thread. Any Throwable it throws becomes a failed
      // BiddingResult, so the failure still passes through handleResult.
      ThreadHelper.postUiThread(new Runnable() {
         @Override
         public void run() {
            try {
               BBAdPlatform.getInstance().getBiddingPrice(new IC2sGetPriceParam() {
                  @Override
                  public Context getContext() {
                     return C2SHeadBiddingHandler.this.mRequest.context;
                  }

                  @Override
                  public IAdListener.IBiddingListener getListener() {
                     return biddingCallback;
                  }

                  @Override
                  public Context getLoadContext() {
                     return C2SHeadBiddingHandler.this.mRequest.loadParams.getContext();
                  }

                  @Override
                  public AdParam.Base getParam() {
                     // Returns the copy built in startBidRequest, which is null if building it
                     // failed.
                     return C2SHeadBiddingHandler.this.paramFromAdUnit;
                  }
               });
            } catch (Throwable e) {
               if (biddingCallback != null) {
                  biddingCallback.onC2SBidResult(BiddingResult.fail("biddingResult error"));
               }
            }
         }
      });
   }

   private static class C2SHeadBiddingCallback implements IAdListener.IBiddingListener {
      /**
       * A soft reference lets the handler be reclaimed while a bid is pending; once it is cleared,
       * the result is dropped and no callback is made.
       */
      private SoftReference<C2SHeadBiddingHandler> softReference;

      @Override
      public void setAdEventListener(BaseAdEventListener listener) {
         AdListenerBinder.bindEventListener(this, listener);
      }

      public C2SHeadBiddingCallback(C2SHeadBiddingHandler handler) {
         this.softReference = new SoftReference<>(handler);
      }

      @Override
      public void onC2SBidResult(BiddingResult result) {
         SoftReference<C2SHeadBiddingHandler> reference = this.softReference;
         if (reference != null) {
            C2SHeadBiddingHandler handler = reference.get();
            if (handler != null) {
               handler.handleResult(result.isSuccess, result);
            }

         }
      }

      /**
       * Only onC2SBidResult drives the handler; the other listener events are ignored.
       */
      @Override
      public void onFail(AdProviderType type, int code, String message) {
      }

      @Override
      public void onFailAll(int code, String message) {
      }

      @Override
      public void onRenderFail(AdProviderType type, BAdInfo info, int code, String message) {
      }

      @Override
      public void onRequest(AdProviderType type) {
      }

      @Override
      public void onRequestFail(AdProviderType type, int code, String message) {
      }
   }
}
