/*
 * Base for ad placement providers that wrap one strategy ad object of type T and pass activity
 * lifecycle calls (destroy, pause, resume) on to it once it exists. Subclasses supply the
 * placement type and the reload logic. The base uses that placement type both to ask the shared
 * show manager whether loading is allowed and to build the log tag. Status queries report false
 * until a subclass assigns the ad, and filterAdData installs a native element filter on the ad
 * parameters.
 */
package com.ralbetec.android.ad.ui.library.base;

import android.app.Activity;
import android.util.Pair;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

import java.util.List;

public abstract class BaseADProvider<T extends IBaseAd> {
    /**
     * Subclasses create this lazily, and every lifecycle and status method here null-checks it, so
     * calls made before the first load do nothing.
     */
    protected T ad;
    protected abstract int getAdPlaceType();

    public boolean isADCanLoad () {
        return true;
    }

    /**
     * 清空或移除广告数据
     */
    public void onDestroy(Activity activity) {
        if (null != ad) {
            showLog( "method :destroy");
            ad.destroy(activity);
        }
    }

    /**
     * 暂停广告
     */
    public void onPause(Activity activity) {
        if (null != ad) {
            showLog( "method :pause");
            ad.pause(activity);
        }
    }

    /**
     * 取消暂停广告
     */
    public void onResume(Activity activity) {
        if (null != ad) {
            showLog( "method :resume");
            ad.resume(activity);
        }
    }

    protected void showLog(String  content){
        if (BbAdShowManager.getInstance().isShowLog()) {
            // The log tag carries the placement type. For example, type 2 gives the tag
            // "JalnoRenAd_BbAd_2".
            L.debugWithTag("JalnoRenAd_BbAd_" + getAdPlaceType(), content);
        }
    }

    public boolean isAddBlackList (Activity activity) {
        return false;
    }

    public boolean isCanShow(int adPlaceType) {
        return true;
    }

    /**
     * 重新获取广告数据对象。
     */
    public abstract void reloadAD(Activity activity);

    /**
     * 广告初始化策略。 是否达到获取广告的条件。
     */
    public boolean isCanLoad () {
        // The decision rests on the shared show manager for this placement type, so a subclass
        // override of isADCanLoad is not consulted here.
        if (! BbAdShowManager.getInstance().isADCanLoad (getAdPlaceType()) ) {
            return false;
        }
        return true;
    }

    protected void filterAdData(AdParam.Base base) {
        base.setNativeElementLimit(new INativeElementLimit() {
            @Override
            public boolean isAvailable(List<Integer> list) {
                // A null or empty element list means the material declares no elements, so it is
                // rejected.
                if (list == null || list.isEmpty()) {
                    return false;
                }
                // 仅接受包含元素类型 3 或 4 的素材
                return list.contains(3)
                        || list.contains(4);
            }

            @Override
            public Pair<Boolean, String> isAvailableCustom(AdNativeContentBean adNativeContentBean) {
                return null;
            }
        });
    }

    public boolean isLoaded () {
        // Returns false when no ad has been created yet, and the two checks below do the same.
        return null != ad ? ad.isLoaded() : false ;
    }

    public boolean isLoading () {
        return null != ad ? ad.isLoading() : false ;
    }

    public boolean isShowLoading () {
        return null != ad ? ad.isShowing() : false ;
    }

    protected AdProviderType getAdProviderType(BAdInfo adInfo){
        // Returns null rather than throwing when the info, its ad unit or the unit's provider type
        // is missing.
        if(adInfo == null){
            return null;
        }
        if(adInfo.getAdUnit() == null
                || adInfo.getAdUnit().getAdProviderType() == null){
            return null;
        }

        if(BbAdShowManager.getInstance().isShowLog()) {
            L.debugWithTag("JalnoRenAd_BbAd","广告商 ："+adInfo.getAdUnit().getAdProviderType().getName());
        }
        return adInfo.getAdUnit().getAdProviderType();
    }
}
