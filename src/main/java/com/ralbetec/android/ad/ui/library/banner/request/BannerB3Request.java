/*
 * Configures a placement drawn by one reused view whose banner type, image-load callback and
 * container width the caller can change between shows. setBannerType and setAdImgLoadFinish only
 * store their values. getBaseNativeView copies those values onto the view each time the base class
 * shows a loaded banner. updateContainerWidth pushes a resized width straight to the view once it
 * exists.
 */
package com.ralbetec.android.ad.ui.library.banner.request;

import android.app.Activity;
import android.util.Pair;

import com.ralbetec.android.ad.ui.library.banner.render.BannerB3NativeRenderView;
import com.ralbetec.android.ad.ui.library.interfaces.IAdImgLoadFinish;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;

import java.util.List;
import java.util.Map;

public class BannerB3Request extends BaseBannerRequest {
    private int bannerPlace;
    private BannerB3NativeRenderView mBannerB3NativeRenderView;
    /**
     * Stays -1 until setBannerType is called; the value is passed to the view on every show.
     */
    private int bannerType = -1;
    public BannerB3Request(Activity activity, int bannerPlace, int containerWidth) {
        super(activity, containerWidth);
        this.bannerPlace = bannerPlace;
    }

    @Override
    protected void updateContainerWidth(int containerWidth) {
        // Before the first show there is no view yet, but the new width still reaches it later:
        // getBaseNativeView reads getContainerWidth, which updateContainerResize sets first.
        if (null != mBannerB3NativeRenderView){
            mBannerB3NativeRenderView.setContainerWidth(containerWidth);
        }
    }

    @Override
    protected void configWidthAndHeight(Map<Pair<AdProviderType, Integer>, Integer> widthMap, Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
        Pair<AdProviderType, Integer> pairCsj = new Pair<>(AdProviderType.CSJ, 0);
        boolean isPad = PhoneUtil.isPad(BBModuleManager.getContext());
        if(isPad){
            widthMap.put(pairCsj, getContainerWidth()>0?getContainerWidth():140);
            heightMap.put(pairCsj, 70);
        } else {
            widthMap.put(pairCsj, getContainerWidth()>0?getContainerWidth():100);
            heightMap.put(pairCsj, 50);
        }
        Pair<AdProviderType, Integer> pairBd = new Pair<>(AdProviderType.CSJ, 2);
        // The entry keyed with 2 is fixed at 540 on a pad or 270 on a phone; only the entry keyed
        // with 0 falls back from the container width.
        if(isPad){
            widthMap.put(pairBd, 540);
            heightMap.put(pairBd, 70);
        } else {
            widthMap.put(pairBd, 270);
            heightMap.put(pairBd, 50);
        }
    }

    @Override
    protected boolean isElementEnable(List<Integer> elementList) {
        if (null == elementList || elementList.isEmpty()) return false;
        return elementList.contains(0) || elementList.contains(3) || elementList.contains(4);
    }

    @Override
    public BaseNativeView getBaseNativeView(boolean b2, boolean isOwn) {
        showLog("展示 BannerB3NativeRenderView");
        if(null == mBannerB3NativeRenderView) {
            mBannerB3NativeRenderView = new BannerB3NativeRenderView();
        }
        // These setters run on every call, not only when the view is created, so width, type and
        // callback changes made after the first show reach the reused view.
        mBannerB3NativeRenderView.setContainerWidth(getContainerWidth());
        mBannerB3NativeRenderView.setBannerType(bannerType);
        mBannerB3NativeRenderView.setAdImgLoadFinish(iAdImgLoadFinish);
        return mBannerB3NativeRenderView;
    }

    @Override
    public int getPlacementId() {
        return bannerPlace;
    }

    private IAdImgLoadFinish iAdImgLoadFinish;

    public void setAdImgLoadFinish(IAdImgLoadFinish iAdImgLoadFinish) {
        this.iAdImgLoadFinish = iAdImgLoadFinish;
    }

    public void setBannerType(int bannerType){
        this.bannerType = bannerType;
    }
}
