/*
 * Renders a native ad into the ad_view_sleep layout in a single showNative pass. It checks the
 * bean and content, sets the provider hybrid flag, and refreshes download state for app ads. It
 * then shows the video placeholder or a Glide-loaded first image, and finally applies close, logo
 * and bottom-bar visibility. getClickViewList reads that flag together with placement config 47,
 * so its result depends on whether showNative has already run. onRootViewCreate binds every view
 * used here.
 */
package com.ralbetec.android.ad.ui.library.sleep.render;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.AdBaseNativeView;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

public class SleepRenderView extends AdBaseNativeView {

    private ImageView ivAd;
    private ImageView ivAction;
    private ImageView ivClose;
    private ImageView ivLogoView;

    private LinearLayout lyVideo;

    private RelativeLayout rlBackground;
    private LinearLayout lyVideoPlaceholder;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_sleep;
    }

    /**
     * 标题控件从根布局中查找
     */
    @Override
    public TextView getTitleView() {
        // Looked up from rootView on every call rather than cached, so rootView must already be
        // set.
        return rootView.findViewById(R.id.ad_sleep_tv_title);
    }

    @Override
    public View getCreativeView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * Returns an empty list when config 47 is absent. If the hybrid flag or nativeFullScreenClick
     * is set, the image, bottom bar, placeholder and action button are all targets. Otherwise only
     * ivAction is registered, and the other three are just made clickable and focusable.
     */
    @Nullable
    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        BPlacementConfig configWrapper = BbAdShowManager.getInstance()
                .getCurrentPlacementConfig(47);
        if (configWrapper != null) {
            boolean nativeFullScreenClick = configWrapper.nativeFullScreenClick;
            //小米广告或配置了全屏点击时，整块区域都可点击
            if (isXiaomiNativeAd || nativeFullScreenClick) {
                list.add(ivAd);
                list.add(rlBackground);
                list.add(lyVideoPlaceholder);
                list.add(ivAction);
            } else {
                //仅按钮可点击
                list.add(ivAction);
                setViewEnable(ivAd);
                setViewEnable(rlBackground);
                setViewEnable(lyVideoPlaceholder);
            }
        }
        return list;
    }

    @Nullable
    @Override
    public List<View> getCloseViewList() {
        List<View> list = new ArrayList<>();
        list.add(ivClose);
        return list;
    }

    @Nullable
    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();
        list.add(ivAd);
        return list;
    }

    @Override
    public ImageView getLogoView() {
        return ivLogoView;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);
        ivAd = rootView.findViewById(R.id.ad_sleep_iv);
        rlBackground = rootView.findViewById(R.id.ad_sleep_bottom_layout);
        lyVideo = rootView.findViewById(R.id.ly_sleep_video);
        lyVideoPlaceholder = rootView.findViewById(R.id.ly_sleep_video_placeholder);
        ivClose = rootView.findViewById(R.id.ad_sleep_iv_close);
        ivLogoView = rootView.findViewById(R.id.ad_sleep_iv_sign);
        ivAction = rootView.findViewById(R.id.ad_sleep_iv_action);
    }

    /**
     * Sets no listener; it only marks the view clickable and focusable, and ignores null.
     */
    private void setViewEnable(View view) {
        if (view != null) {
            view.setClickable(true);
            view.setFocusable(true);
        }
    }

    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adContainer,
            IBaseNativeViewListener adNativeCallback) {
        // super runs before the null checks, so the base class sees the bean even when rendering
        // then fails with 50021.
        super.showNative(adParam, adNativeBean, adContainer, adNativeCallback);
        if (null == adNativeBean) {
            if (null != adNativeCallback) {
                adNativeCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        AdNativeContentBean adData = adNativeBean.getContent();
        if (null == adData) {
            if (null != adNativeCallback) {
                adNativeCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        // The flag is true only when the provider type matches and the hybrid type is 1. When
        // adUnit is null, the flag keeps its previous value.
        if (adUnit != null) {
            isXiaomiNativeAd = adNativeBean.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1;
            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);
        }

        //下载类广告更新下载状态
        if (adData.isDownloadApp()) {
            setElementStatusChange(adData);
        }

        if (adData.isHasVideo()) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceholder.setVisibility(View.GONE);
            String imageUrl = null;
            if (null != adData.getImgList() && !adData.getImgList().isEmpty()) {
                imageUrl = adData.getImgList().get(0);
            }
            // Failing here returns before the close, logo and bottom-bar setup, leaving those
            // views as they were.
            if (TextUtils.isEmpty(imageUrl)) {
                if (null != adNativeCallback) {
                    adNativeCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
                return;
            } else {
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
                // A custom target is used instead of into(ivAd). Success sets the drawable on ivAd
                // by hand, and failure only reports 50020.
                BaseGlideTarget baseGlideTarget = new BaseGlideTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (null != adNativeCallback) {
                            adNativeCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivAd.setImageDrawable(resource);
                    }
                };
                Glide.with(BBModuleManager.getContext())
                        .load(imageUrl)
                        .apply(requestOptions)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                        .into(baseGlideTarget);
            }
        }
        BPlacementConfig configWrapper = BbAdShowManager.getInstance().getCurrentPlacementConfig(47);
        if (configWrapper != null) {
            ivClose.setVisibility(configWrapper.nativeShowClose ? View.VISIBLE : View.GONE);
        }

        // Same override as the own-render view: own-inventory data shows the logo only when
        // isShowMark is 1, whatever adParam says.
        boolean nativeShowLogo = adParam.isShowLogo();
        if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData) {
            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeBean.getContent().getObject();
            nativeShowLogo = 1 == adOwnData.isShowMark;
        }

        if (null != ivLogoView) {
            ivLogoView.setVisibility(nativeShowLogo ? View.VISIBLE : View.GONE);
        }

        // The bar shows when a title exists or the logo shows. For example, an empty title with
        // isShowMark 1 still shows it, and it is hidden only when both are absent.
        if (!TextUtils.isEmpty(adData.getTitle()) || nativeShowLogo) {
            if (null != rlBackground) {
                rlBackground.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != rlBackground) {
                rlBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewGroup getVideoLayout() {
        // Always returns lyVideo, with no mode check.
        return lyVideo;
    }
}
