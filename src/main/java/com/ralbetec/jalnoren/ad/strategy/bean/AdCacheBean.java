/*
 * Holds one cached ad result: the helper that loaded it, its ad objects, the request param, a
 * second price, and the update and cache times that decide expiry in isLoaded. Fields are filled
 * through setters after construction; only the ad list starts initialized, as an empty list.
 */
package com.ralbetec.jalnoren.ad.strategy.bean;

import java.util.function.Supplier;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdCacheBean {
   private BaseHelper baseHelper;

   /**
    * Lifetime in milliseconds, added to updateTime; both default to 0, so a bean whose times are
    * never set counts as expired.
    */
   private long cacheTime;

   private AdParam.Base param;

   private float secondPrice;

   private long updateTime;
   
   private List<AdNativeBean> adObjectList;

   public AdCacheBean() {
      this.adObjectList = new ArrayList<>();
   }

   public List<AdNativeBean> getAdObjectList() {
      return this.adObjectList;
   }

   public BaseHelper getBaseHelper() {
      return this.baseHelper;
   }

   public long getCacheTime() {
      return this.cacheTime;
   }

   public AdParam.Base getParam() {
      return this.param;
   }

   public float getSecondPrice() {
      return this.secondPrice;
   }

   public long getUpdateTime() {
      return this.updateTime;
   }

   public boolean isLoaded(String placementId) {
      boolean result;
      Supplier<String> supplier;
      // Expired when updateTime plus cacheTime is before now: updateTime 1000 with cacheTime 500
      // is expired at 1501 but still valid at 1500.
      if (updateTime + cacheTime < System.currentTimeMillis()) {
         result = false;
         supplier = () -> "AdCacheBean isLoaded overTime is true, updateTime:" + updateTime + ",cacheTime:" + cacheTime;
      } else {
         // Within the lifetime, the cache counts as loaded only if a helper is set and reports
         // itself loaded.
         result = baseHelper != null && baseHelper.isLoaded();
         // a loaded, unexpired cache returns without logging
         if (result) {
            return result;
         }
         supplier = () -> "AdCacheBean isLoaded overTime is false:" + (
                 baseHelper == null
               ? "baseHelper == null"
               : "baseHelper.isLoaded() is false, baseHelper:" + baseHelper.getClass().getSimpleName()
         );
      }
      // Only false results reach this log, with the reason being expiry, a missing helper or a
      // helper that is not loaded.
      LogUtil.iP(placementId, "SDK", supplier);
      return result;
   }

   public void setAdObjectList(List<AdNativeBean> adObjectList) {
      this.adObjectList = adObjectList;
   }

   public void setBaseHelper(BaseHelper baseHelper) {
      this.baseHelper = baseHelper;
   }

   public void setCacheTime(long cacheTime) {
      this.cacheTime = cacheTime;
   }

   public void setParam(AdParam.Base param) {
      this.param = param;
   }

   public void setSecondPrice(float secondPrice) {
      this.secondPrice = secondPrice;
   }

   public void setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
   }

   @Override
   public String toString() {
      return "AdCacheBean{, baseHelper=" + this.baseHelper + ", cacheTime=" + this.cacheTime + ", updateTime=" + this.updateTime + ", adObjectList=" + this.adObjectList + '}';
   }
}
