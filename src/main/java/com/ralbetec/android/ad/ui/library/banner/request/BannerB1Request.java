/*
 * Configures a placement whose native ads are drawn by a single reused render view; the b2 and
 * isOwn flags that the base class passes when showing are ignored. BaseBannerRequest reads the
 * size table and element filter once, when it first builds the ad parameters.
 */
package com.ralbetec.android.ad.ui.library.banner.request;

import android.app.Activity;
import android.util.Pair;

import com.ralbetec.android.ad.ui.library.banner.render.BannerB1NativeRenderView;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;

import java.util.List;
import java.util.Map;

public class BannerB1Request extends BaseBannerRequest {
    private int bannerPlace;
    private BannerB1NativeRenderView mBannerB1NativeRenderView;
    public BannerB1Request(Activity activity, int bannerPlace, int containerWidth) {
        super(activity, containerWidth);
        this.bannerPlace = bannerPlace;
    }

    @Override
    protected void updateContainerWidth(int containerWidth) {

    }

    @Override
    protected void configWidthAndHeight(Map<Pair<AdProviderType, Integer>, Integer> widthMap, Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
        Pair<AdProviderType, Integer> pairCsj = new Pair<>(AdProviderType.CSJ, 0);
        boolean isPad = PhoneUtil.isPad(BBModuleManager.getContext());
        if(isPad){
            // Only the CSJ entry keyed with 0 follows the container width; with width 0 it falls
            // back to 140 by 70 on a pad or 100 by 50 on a phone.
            widthMap.put(pairCsj, getContainerWidth()>0?getContainerWidth():140);
            heightMap.put(pairCsj, 70);
        } else {
            widthMap.put(pairCsj, getContainerWidth()>0?getContainerWidth():100);
            heightMap.put(pairCsj, 50);
        }
        Pair<AdProviderType, Integer> pairBd = new Pair<>(AdProviderType.CSJ, 2);
        // The entry keyed with 2 uses fixed widths, 600 on a pad and 300 on a phone, whatever the
        // container width.
        if(isPad){
            widthMap.put(pairBd, 600);
            heightMap.put(pairBd, 70);
        } else {
            widthMap.put(pairBd, 300);
            heightMap.put(pairBd, 50);
        }
    }

    @Override
    protected boolean isElementEnable(List<Integer> elementList) {
        if (null == elementList || elementList.isEmpty()) return false;
        // Unlike BannerARequest, element 0 is accepted and elements 1 and 2 are not; for example,
        // [1, 2] yields false.
        return elementList.contains(0) || elementList.contains(3) || elementList.contains(4);
    }

    @Override
    public BaseNativeView getBaseNativeView(boolean b2, boolean isOwn) {
        showLog("展示 BannerB1NativeRenderView");
        // The container width is applied only when the view is first created.
        if(null == mBannerB1NativeRenderView) {
            mBannerB1NativeRenderView = new BannerB1NativeRenderView();
            mBannerB1NativeRenderView.setContainerWidth(getContainerWidth());
        }
        return mBannerB1NativeRenderView;
    }

    @Override
    public int getPlacementId() {
        return bannerPlace;
    }
}
