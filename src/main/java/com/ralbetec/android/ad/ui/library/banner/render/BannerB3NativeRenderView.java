/*
 * Renders a single-image banner ad, with the layout picked by PhoneUtil.isPad. onRootViewCreate
 * binds the view fields before showNative uses them. showNative checks the bean and content,
 * reporting 50021 on missing data, then sizes the root container. It then either shows the video
 * placeholder or loads the first image through Glide at a fixed 100x50 dp. An optional
 * IAdImgLoadFinish is told when the banner's visual is ready: at once for video, or after the
 * bitmap is set for an image. The ad mark is applied last, and only when the layout has a sign
 * view.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.graphics.Bitmap;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.interfaces.IAdImgLoadFinish;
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
 * Banner对应的广告样式
 */

public class BannerB3NativeRenderView extends BaseBannerNativeRenderView {


    private LinearLayout lyVideo;//视频容器
    private LinearLayout lyVideoPlaceholder;
    private RelativeLayout rlRootView;
    private ImageView ivAd;
    private ImageView ivAdSign;
    private ImageView ivAdBg;
    /**
     * Called on the video path during showNative itself, so it has to be set before showNative to
     * hear about video ads; null means nobody is notified.
     */
    private IAdImgLoadFinish iAdImgLoadFinish;//图片加载回调
    /**
     * Holds -1 until setBannerType stores a value.
     */
    private int bannerType = -1;


    /**
     * Three click targets are returned here: the root container, the ad image and the background
     * image.
     */
    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        list.add(rlRootView);
        list.add(ivAd);
        list.add(ivAdBg);
        return list;
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();
        list.add(ivAd);
        return list;
    }


    @Override
    public int getLayoutRes() {
        if (PhoneUtil.isPad(BBModuleManager.getContext())){
            return R.layout.ad_view_banner_pad_b3;
        } else {
            return R.layout.ad_view_banner_b3;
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
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    /**
     * The IDs are specific to the b3 layouts; the fields are null until this runs.
     */
    @Override
    public void onRootViewCreate(ViewGroup viewRoot) {
        super.onRootViewCreate(viewRoot);
        ivAd = viewRoot.findViewById(R.id.ad_banner_icon);
        rlRootView = viewRoot.findViewById(R.id.parentRl);
        ivAdBg = viewRoot.findViewById(R.id.ad_banner_bg);
        ivAdSign = viewRoot.findViewById(R.id.ad_banner_sign);
        lyVideo = viewRoot.findViewById(R.id.ly_banner_b3_video);
        lyVideoPlaceholder = viewRoot.findViewById(R.id.ly_banner_b3_video_placeholder);
    }

    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adViewRoot, IBaseNativeViewListener baseNativeViewCallback) {
        super.showNative(adParam,adNativeBean, adViewRoot, baseNativeViewCallback);
        // Both missing-data checks log, report 50021 if a listener exists, and return before any
        // view is changed.
        if (adNativeBean == null){
            showLog("banner3 adNativeBean为空");
            if (baseNativeViewCallback!=null){
                baseNativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null){
            showLog("banner3 adNativeContentBean为空");
            if (baseNativeViewCallback!=null){
                baseNativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }


        //调整容器大小
        int adSize = getContainerWidth();
        showLog("调整b3容器大小 前222222："+adSize);
        // Zero or negative keeps the XML width; a positive value is taken as dp and converted with
        // dp2px.
        if (adSize > 0){
            ViewGroup.LayoutParams layoutParams = rlRootView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(adSize);
            showLog("调整b3容器大小 ："+layoutParams.width);
            rlRootView.setLayoutParams(layoutParams);
        }


        // With no image to wait for, the load-finish listener fires right away; this branch leaves
        // the background untouched.
        if (adNativeContentBean.isHasVideo()) {
            //视频广告，设置背景
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
            if (iAdImgLoadFinish!=null){
                iAdImgLoadFinish.onAdImgLoaded();
            }
        } else {
            lyVideoPlaceholder.setVisibility(View.GONE);
            ivAd.setVisibility(View.VISIBLE);
            //加载内容
            String imgUrl = "";
            List<String> imgs = adNativeContentBean.getImgList();
            // Only the first URL counts; a null or empty list leaves an empty string and leads to
            // the 50021 failure.
            if (imgs != null && !imgs.isEmpty()) {
                imgUrl = imgs.get(0);
            }

            if (TextUtils.isEmpty(imgUrl)) {
                showLog("banner3 图片地址为空");
                if (baseNativeViewCallback!=null){
                    baseNativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
                }
                return;
            } else {
                showLog("banner3 开始加载图片 ："+imgUrl);
                // 固定图片尺寸为 100dp x 50dp
                RequestOptions resize = new RequestOptions().override(DensityUtils.dp2px(100.0F), DensityUtils.dp2px(50.0F));

                // The default drawable is shown at once, before the request is built.
                ivAd.setImageResource(R.drawable.ad_adimage_default);
                // On failure only the render-fail callback fires; the load-finish listener is
                // notified only after a bitmap has been set.
                BaseGlideTarget<Bitmap> bitmapBaseGlideTarget = new BaseGlideTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showLog("banner3 图片加载失败");
                        if (baseNativeViewCallback!=null){
                            baseNativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivAd.setImageBitmap(resource);
                        if (iAdImgLoadFinish!=null){
                            iAdImgLoadFinish.onAdImgLoaded();
                        }
                    }
                };
                // Glide is scoped to whatever context BBModuleManager returns, and its lifecycle
                // decides how long the request lives.
                RequestBuilder<Bitmap> load = Glide.with(BBModuleManager.getContext()).asBitmap().load(imgUrl);
                // apply merges the size override with the placeholder and error options set just
                // before.
                load.placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default).apply(resize).into(bitmapBaseGlideTarget);
            }
        }

        //设置广告标识
        if (ivAdSign != null){
            boolean isNeedShowAdMark = adParam.isShowLogo();//广告位是否显示广告标识
            showLog("b3 广告标识 后台配置："+isNeedShowAdMark);
            // Own-data content overrides the placement setting: isShowMark equal to 1 shows the
            // mark, and any other value hides it even when isShowLogo is true.
            if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData){
                isNeedShowAdMark = ((AdPlacement.AdUnit.AdOwnData)adNativeBean.getContent().getObject()).isShowMark == 1;
                showLog("b3 广告标识 广告素材："+isNeedShowAdMark);
            }
            ivAdSign.setVisibility(isNeedShowAdMark ? View.VISIBLE : View.GONE);
            showLog("b3 广告标识："+isNeedShowAdMark);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setAdImgLoadFinish(IAdImgLoadFinish adImgLoadFinish) {
        iAdImgLoadFinish = adImgLoadFinish;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }
}
