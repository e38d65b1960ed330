/*
 * Renders a self-served banner ad into one of two layouts, the tablet layout or the phone layout,
 * chosen by device type. onRootViewCreate must run before showNative, because the view fields stay
 * null until it binds them. showNative validates the bean, its content and the first image URL, in
 * that order. At the first missing piece it reports code 50021 to the listener and stops.
 * Otherwise it widens the root view, applies the base-class background, loads the image with Glide
 * and sets the ad-mark visibility. The getters then expose the root as the only click target, the
 * image view as the only image and the ad mark as the logo.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自有banner信息流view
 */
public class BannerOwnNativeRenderView extends BaseBannerNativeRenderView {
    /**
     * Root of the inflated layout; its width is adjusted in showNative and it is returned as the
     * only clickable view.
     */
    private RelativeLayout rlRootView;
    private ImageView ivBannerBg;
    private ImageView ivIcon;
    private ImageView ivAdSign;

    @Override
    public ImageView getIconView() {
        // This layout gives the base class no separate icon view; the banner image view is exposed
        // through getImageViewList instead.
        return null;
    }


    @Override
    public void showNative(AdParam.Native adNative, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener iBaseNativeViewListener) {
        // The base call runs before any validation, so it receives the arguments even when the
        // bean turns out to be null.
        super.showNative(adNative, adNativeBean, container, iBaseNativeViewListener);
        if (adNativeBean == null) {
            if (iBaseNativeViewListener != null) {
                iBaseNativeViewListener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null) {
            if (iBaseNativeViewListener != null) {
                iBaseNativeViewListener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        // Only the first image URL is used. A null list, an empty list or an empty first entry all
        // leave bannerUrl empty and end in the same 50021 failure as a missing bean.
        List<String> imageList = adNativeContentBean.getImgList();
        String bannerUrl = "";
        if (imageList != null && !imageList.isEmpty()) {
            bannerUrl = imageList.get(0);
        }
        if (TextUtils.isEmpty(bannerUrl)) {
            if (iBaseNativeViewListener != null) {
                iBaseNativeViewListener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        //设置own-banner广告容器宽度
        int containerWidth = getContainerWidth();
        // containerWidth is in dp and is 0 until a caller sets it, so the layout's own width stays
        // unless a positive value was given; a width of 320 becomes DensityUtils.dp2px(320)
        // pixels.
        if (containerWidth > 0) {
            if (rlRootView != null) {
                ViewGroup.LayoutParams layoutParams = rlRootView.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(containerWidth);
                showLog("调整own banner容器大小 ：" + layoutParams.width);
                rlRootView.setLayoutParams(layoutParams);
            }
        }
        showLog("own adNativeContentBean :" + adNativeContentBean.toString());
        // No title or description views exist in this layout, so only the background image is
        // styled.
        setBannerBg(adNative,ivBannerBg, null, null);
        renderIcon(bannerUrl);
        setLogo(adNativeBean, adNative);

    }

    private void setLogo(AdNativeBean adNativeBean, AdParam.Native adNative) {

        if (adNativeBean == null || ivAdSign == null) {
            return;
        }

        // The request parameter supplies the default. Own-ad data overrides it: isShowMark equal
        // to 1 shows the mark and any other value hides it, whatever the parameter says.
        boolean isShowLogo = adNative.isShowLogo();
        if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData) {
            //兼容自有广告,自有广告数据特殊处理
            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeBean.getContent().getObject();
            isShowLogo = adOwnData.isShowMark == 1;
        }
        ivAdSign.setVisibility(isShowLogo ? View.VISIBLE : View.GONE);
        showLog("b 广告标识：" + isShowLogo);

    }


    private void renderIcon(String url) {
        // Loading through the application context ties the request to the application rather than
        // to an activity. The same default drawable appears while loading and on error.
        Glide.with(BBModuleManager.getContext().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(ivIcon);
    }


    @Override
    public int getLayoutRes() {
        // The ids looked up in onRootViewCreate are expected in both layouts. A missing root view
        // or ad tip is tolerated by the null checks in showNative and setLogo.
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            return R.layout.ad_view_banner_pad_own;
        }
        return R.layout.ad_view_banner_own;
    }

    @Override
    public void onRootViewCreate(ViewGroup adRootView) {
        super.onRootViewCreate(adRootView);
        rlRootView = adRootView.findViewById(R.id.parentRl);
        ivBannerBg = adRootView.findViewById(R.id.ad_banner_bg);
        ivIcon = adRootView.findViewById(R.id.ad_banner_icon);
        ivAdSign = adRootView.findViewById(R.id.ad_banner_adTip);

    }

    @Override
    public List<View> getClickViewList() {
        List<View> clickView = new ArrayList<>();
        // The whole banner area is the click target; this is null if showNative's caller skipped
        // onRootViewCreate.
        clickView.add(rlRootView);
        return clickView;
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> imageList = new ArrayList<>();
        imageList.add(ivIcon);
        return imageList;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        // The same view whose visibility setLogo controls.
        return ivAdSign;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return null;
    }
}
