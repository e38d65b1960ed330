/*
 * Supplies banner sizes, an element filter and a render view for one banner placement to the
 * request flow in BaseBannerRequest. The base class reads configWidthAndHeight when it first
 * builds the ad parameters. It uses isElementEnable to filter native ads by their element list.
 * When it shows a loaded banner, getBaseNativeView picks one of three render views, each created
 * on first use and then reused.
 */
package com.ralbetec.android.ad.ui.library.banner.request;

import android.app.Activity;
import android.util.Pair;

import com.ralbetec.android.ad.ui.library.banner.render.BannerB2NativeRenderView;
import com.ralbetec.android.ad.ui.library.banner.render.BannerNativeRenderView;
import com.ralbetec.android.ad.ui.library.banner.render.BannerOwnNativeRenderView;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;

import java.util.List;
import java.util.Map;

public class BannerARequest extends BaseBannerRequest {
    /**
     * Placement id returned by getPlacementId; the base class uses it for the ad request, for log
     * tags and for the ids that drop repeated callbacks.
     */
    private int bannerPlace;
    private BannerNativeRenderView mBannerNativeRenderView;
    private BannerB2NativeRenderView mBannerB2NativeRenderView;
    private BannerOwnNativeRenderView mBannerOwnNativeRenderView;
    public BannerARequest(Activity activity, int bannerPlace, int containerWidth) {
        super(activity, containerWidth);
        this.bannerPlace = bannerPlace;
    }

    @Override
    protected void updateContainerWidth(int containerWidth) {

    }

    @Override
    protected void configWidthAndHeight(Map<Pair<AdProviderType, Integer>, Integer> widthMap, Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
        // Android Pair compares both members by value, so a freshly built key matches an equal
        // provider and number looked up elsewhere. A container width of 0 or less falls back to
        // 448 on a pad or 320 otherwise; for example, width 0 on a phone gives 320 by 50.
        Pair<AdProviderType, Integer> pairCsj = new Pair<>(AdProviderType.CSJ, 0);
        boolean isPad = PhoneUtil.isPad(BBModuleManager.getContext());
        if(isPad){
            widthMap.put(pairCsj, getContainerWidth()>0?getContainerWidth():448);
            heightMap.put(pairCsj, 70);
        } else {
            widthMap.put(pairCsj, getContainerWidth()>0?getContainerWidth():320);
            heightMap.put(pairCsj, 50);
        }
        Pair<AdProviderType, Integer> pairBd = new Pair<>(AdProviderType.CSJ, 2);
        if(isPad){
            widthMap.put(pairBd, getContainerWidth()>0?getContainerWidth():448);
            heightMap.put(pairBd, 70);
        } else {
            widthMap.put(pairBd, getContainerWidth()>0?getContainerWidth():320);
            heightMap.put(pairBd, 50);
        }
        // The JDAPI entry is fixed at 640 by 100 whatever the container width.
        Pair<AdProviderType, Integer> pairJd = new Pair<>(AdProviderType.JDAPI, 1);
        widthMap.put(pairJd, 640);
        heightMap.put(pairJd, 100);
    }

    @Override
    protected boolean isElementEnable(List<Integer> elementList) {
        if (null == elementList || elementList.isEmpty()) return false;
        // A list such as [0, 5] yields false, while [0, 3] yields true because it holds 3.
        return elementList.contains(1) || elementList.contains(2) || elementList.contains(3) || elementList.contains(4);
    }

    @Override
    public BaseNativeView getBaseNativeView(boolean b2, boolean isOwn) {
        // b2 wins over isOwn. Each view is created once and then reused, and its container width
        // is set only when it is created.
        if (b2) {
            showLog("展示 BannerB2NativeRenderView");
            if (null == mBannerB2NativeRenderView) {
                mBannerB2NativeRenderView = new BannerB2NativeRenderView();
                mBannerB2NativeRenderView.setContainerWidth(getContainerWidth());
            }
            return mBannerB2NativeRenderView;
        } else {
            showLog("展示 BannerNativeRenderView , own:" + isOwn);
            if (isOwn) {
                if (null == mBannerOwnNativeRenderView) {
                    mBannerOwnNativeRenderView = new BannerOwnNativeRenderView();
                    mBannerOwnNativeRenderView.setContainerWidth(getContainerWidth());
                }
                return mBannerOwnNativeRenderView;
            }
            if (null == mBannerNativeRenderView) {
                mBannerNativeRenderView = new BannerNativeRenderView(getPlacementId());
                mBannerNativeRenderView.setContainerWidth(getContainerWidth());
            }
            return mBannerNativeRenderView;
        }
    }

    @Override
    public int getPlacementId() {
        return bannerPlace;
    }
}
