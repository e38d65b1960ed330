/*
 * Renders a single-image banner ad into a layout chosen by device type: PhoneUtil.isPad selects
 * the tablet or phone resource. onRootViewCreate binds the view fields, and it has to run before
 * showNative, which reads every one of them. showNative checks the ad bean and its content and
 * reports a render failure through the optional listener when data is missing. It then sizes the
 * root container and switches between a video placeholder and a Glide-loaded first image, then
 * sets the ad mark visibility. The getters hand the click targets, image view, logo and video
 * container to the base class; description, icon, dislike and title return null.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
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
 * Banner广告样式
 */
public class BannerB1NativeRenderView extends BaseBannerNativeRenderView{

    private ImageView ivAd;
    private RelativeLayout rlRootView;
    private ImageView ivAdSign;
    private ImageView ivShakeView;
    private LinearLayout lyVideo;//视频容器
    private LinearLayout lyVideoPlaceholder;
    private ImageView ivBannerBg;


    /**
     * Builds a new list on each call holding the root container and the ad image as the click
     * targets.
     */
    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        list.add(rlRootView);
        list.add(ivAd);
        return list;
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();
        list.add(ivAd);
        return list;
    }

    /**
     * The device check runs on every call with the module-wide context, so the phone or tablet
     * layout is picked at inflation time.
     */
    @Override
    public int getLayoutRes() {
        if (PhoneUtil.isPad(BBModuleManager.getContext())){
            return R.layout.ad_view_banner_pad_b1;
        } else {
            return R.layout.ad_view_banner_b1;
        }
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return ivAdSign;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }


    /**
     * The fields stay null until this runs; showNative dereferences them without checks, so this
     * binding must come first.
     */
    @Override
    public void onRootViewCreate(ViewGroup viewRoot) {
        super.onRootViewCreate(viewRoot);
        ivAd = viewRoot.findViewById(R.id.ad_banner_icon);
        ivShakeView = viewRoot.findViewById(R.id.ad_shake_view);
        rlRootView = viewRoot.findViewById(R.id.parentRl);

        ivBannerBg = viewRoot.findViewById(R.id.ad_banner_bg);
        ivAdSign = viewRoot.findViewById(R.id.ad_banner_sign);

        lyVideo = viewRoot.findViewById(R.id.ly_banner_b1_video);
        lyVideoPlaceholder = viewRoot.findViewById(R.id.ly_banner_b1_video_placeholder);
    }

    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adView,IBaseNativeViewListener baseNativeViewCallback) {
        // The base class receives the arguments before any validation, so it sees them even when
        // rendering fails below.
        super.showNative(adParam,adNativeBean, adView, baseNativeViewCallback);
        // A null bean reports 50021 and returns before any view is touched; the listener may be
        // null, in which case the failure is silent.
        if (adNativeBean == null){
            if (baseNativeViewCallback!=null){
                baseNativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null){
            if (baseNativeViewCallback!=null){
                baseNativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        //摇一摇
        shakeProcess(ivShakeView,adParam,adNativeBean);

        //调整容器大小
        int adSize = getContainerWidth();
        // The container width is treated as dp and converted with dp2px; zero or a negative value
        // keeps the width from the XML layout.
        if (adSize > 0){
            ViewGroup.LayoutParams layoutParams = rlRootView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(adSize);
            showLog("调整b1容器大小 ："+layoutParams.width);
            rlRootView.setLayoutParams(layoutParams);
        }

        // In the video case no image is loaded and no failure can be reported here; the black
        // background fills behind the placeholder, and the video itself goes into lyVideo from
        // getVideoLayout.
        if (adNativeContentBean.isHasVideo()) {
            //视频广告，设置背景
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
            ivBannerBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(BBModuleManager.getContext(), R.color.ad_black)));
        } else {
            //设置bannerBg
            lyVideoPlaceholder.setVisibility(View.GONE);
            ivAd.setVisibility(View.VISIBLE);
            setBannerBg(adParam,ivBannerBg,null,null);
            //加载内容
            String imgUrl = "";
            List<String> imgs = adNativeContentBean.getImgList();
            if (imgs != null && !imgs.isEmpty()) {
                imgUrl = imgs.get(0);
            }

            if (TextUtils.isEmpty(imgUrl)) {
                showLog("B1, 图片地址为空");
                if (baseNativeViewCallback!=null){
                    baseNativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
                }
                // Returning here also skips the ad mark step, so ivAdSign keeps its visibility
                // from the layout.
                return;
            } else {
                showLog("b1 图片 ："+imgUrl);
                // The callbacks run after showNative has returned. A load failure reports 50020,
                // which is kept apart from the 50021 used for missing data, and success only sets
                // the bitmap.
                BaseGlideTarget<Bitmap> baseGlideTarget = new BaseGlideTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showLog("banner1加载失败");
                        if (baseNativeViewCallback!=null){
                            baseNativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivAd.setImageBitmap(resource);
                    }
                };

                // Glide with the application context ties the request to the application
                // lifecycle, not to an activity.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(BBModuleManager.getContext().getApplicationContext()).asBitmap().load(imgUrl);
                requestBuilder.placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default).into(baseGlideTarget);
            }
        }

        //设置广告标识
        boolean isNeedShowAdMark = adParam.isShowLogo();
        if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData){
            isNeedShowAdMark = ((AdPlacement.AdUnit.AdOwnData)adNativeBean.getContent().getObject()).isShowMark == 1;
        }

        ivAdSign.setVisibility(isNeedShowAdMark ? View.VISIBLE : View.GONE);
        showLog("b1 广告标识 ："+isNeedShowAdMark);
    }
}
