/*
 * Renders a full-screen splash ad from an AdNativeBean into the views of one fixed layout,
 * reporting failures through IBaseNativeViewListener. onRootViewCreate caches the views, and the
 * other hooks hand them to the base class. showNative shows either the video placeholder or a
 * single image. The image is loaded with Glide, sized to fit the requested area, and given a
 * blurred copy as its background. getClickViewList reads the action button's visibility, which
 * showNative sets, so the clickable set only matches the current ad once showNative has run.
 */
package com.ralbetec.android.ad.ui.library.splash.render;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.android.ad.ui.library.utils.UIUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

public class AppletsSplashOwnRenderView extends BaseNativeView {

    /**
     * Shown in place of the image for video ads; it joins the clickable views when full-screen
     * click is on.
     */
    private LinearLayout lyVideoPlaceholder;
    private ImageView ivAdBackground;
    private ImageView ivAd;
    /**
     * Its visibility is set per ad in showNative and decides whether it is clickable.
     */
    private ImageView ivAction;
    private LinearLayout lyVideo;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_own_splash;
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);

        // Views are looked up once here and cached, so the getters below return them without
        // further lookups.
        ivAction = (ImageView) rootView.findViewById(R.id.ad_splash_iv_action);
        ivAd = (ImageView) rootView.findViewById(R.id.ad_splash_iv);
        ivAdBackground = (ImageView) rootView.findViewById(R.id.ad_splash_iv_bg);
        lyVideo = (LinearLayout) rootView.findViewById(R.id.ly_splash_video);
        lyVideoPlaceholder = (LinearLayout) rootView.findViewById(R.id.ly_splash_video_placeholder);
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }

    @Override
    public ImageView getLogoView() {
        // Unlike the cached fields, the logo is looked up on the inherited rootView on each call.
        return rootView.findViewById(R.id.ad_splash_iv_sign);
    }

    @Override
    public ImageView getIconView() {
        // This getter and the ones down to getCreativeView return null for every ad, so callers
        // get no icon, title, description, dislike or creative view from this renderer.
        return null;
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
    public View getCreativeView() {
        return null;
    }

    /**
     * With no placement config full-screen click is off. With full-screen click on, the background, the
     * image and the video placeholder are added. The action button is added only while it is
     * visible, in either branch.
     */
    @Override
    public List<View> getClickViewList() {
        List<View> views = new ArrayList();
        // The config is fetched on each call, so a change in placement settings shows up the next
        // time the list is built.
        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(49);
        {
            boolean splashFullScreenClick = config != null && config.splashFullScreenClick;
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "getClickViewList splashFullScreenClick:" + splashFullScreenClick);
            }
            if (splashFullScreenClick) {
                views.add(ivAdBackground);
                views.add(ivAd);
                // Example: full-screen click on and a "NoOperate" ad hidden by showNative gives
                // three views: background, image and placeholder.
                if(ivAction.getVisibility() == View.VISIBLE){
                    views.add(ivAction);
                }
                views.add(lyVideoPlaceholder);
            } else {
                if (ivAction.getVisibility() == View.VISIBLE) {
                    views.add(ivAction);
                }
            }
        }
        return views;
    }

    @Override
    public List<ImageView> getImageViewList() {
        // Only the main ad image is listed; the blurred background is not.
        List<ImageView> views = new ArrayList<>();
        views.add(ivAd);
        return views;
    }

    @Override
    public void showNative(AdParam.Native param, AdNativeBean ad, ViewGroup adViewGroup, IBaseNativeViewListener nativeViewCallback) {
        // The base class handles the ad first; the checks below only decide what this layout shows
        // and which failure to report.
        super.showNative(param, ad, adViewGroup, nativeViewCallback);

        // A null ad or null content is reported as 50021, and no view is changed.
        if(ad == null){
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021,CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adContent = ad.getContent();
        if (adContent == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021,CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        // Hiding the button here also removes it from getClickViewList.
        if ("NoOperate".equals(adContent.getInvokeTypeCode())) {
            ivAction.setVisibility(View.GONE);
        } else {
            ivAction.setVisibility(View.VISIBLE);
        }

        // Video ads make no image request, so no 50020 failure can come from this branch.
        if (adContent.isHasVideo()) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceholder.setVisibility(View.GONE);
            String imgUrl = null;
            // Only the first URL is used; a null or empty list leaves imgUrl null and leads to the
            // 50020 report below.
            if (adContent.getImgList() != null && !adContent.getImgList().isEmpty()) {
                imgUrl = adContent.getImgList().get(0);
            }
            if(BbAdShowManager.getInstance().isShowLog()){
                L.d("JalnoRenAd_BbAd_View", "splash own imgUrl url: " + imgUrl);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                // Target size in pixels, taken from the dp size in param. For example, 360×640 dp
                // at density 3 gives 1080×1920, a wanted ratio of 0.5625.
                int wantWidth = DensityUtils.dp2px(param.getWidth());
                int wantHeight = DensityUtils.dp2px(param.getHeight());
                float wantAspectRatio = wantWidth * 1.0f / wantHeight;

                // The callback is copied into a local that the anonymous target captures.
                IBaseNativeViewListener finalNativeViewCallback = nativeViewCallback;
                BaseGlideTarget target = new BaseGlideTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // errorDrawable is not used; a failed load is only reported as 50020.
                        if (finalNativeViewCallback != null) {
                            finalNativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The blurred background is skipped when memory use must be limited. It is
                        // also left unchanged when blurring returns null.
                        if(!UIUtil.needLimitMemoryUsage()){
                            if (BbAdShowManager.getInstance().isShowLog()) {
                                L.d("JalnoRenAd_BbAd_View", "splash 设置本地背景图片，高斯模糊效果");
                            }
                            Bitmap bitmap = ImageBlurUtil.blurBitmap(resource, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                            if(bitmap != null){
                                ivAdBackground.setImageBitmap(bitmap);
                            }
                        }

                        // Fit the image to the container's width or height, keeping its aspect ratio
                        ViewGroup.LayoutParams lp = ivAd.getLayoutParams();
                        int originWidth = resource.getWidth();
                        int originHeight = resource.getHeight();
                        float aspectRatio = originWidth * 1.0f / originHeight;
                        // With a 1080×1920 target, a 1000×500 image (ratio 2.0) gets height
                        // round(500 × 1080/1000) = 540 plus vertical padding at full width. A
                        // 500×1000 image (ratio 0.5) gets width round(500 × 1920/1000) = 960 plus
                        // horizontal padding at full height.
                        if (aspectRatio >= wantAspectRatio) {
                            int newHeight = Math.round(originHeight * (wantWidth * 1.0f / originWidth));
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = newHeight + ivAd.getPaddingTop() + ivAd.getPaddingBottom();
                        } else {
                            int newWidth = Math.round(originWidth * (wantHeight * 1.0f / originHeight));
                            lp.width = newWidth + ivAd.getPaddingLeft() + ivAd.getPaddingRight();
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        ivAd.setLayoutParams(lp);
                        // The bitmap is set after the new layout params, so it is drawn at the
                        // computed size.
                        ivAd.setImageBitmap(resource);
                    }
                };

                // The application context ties the request to the app's lifetime rather than to an
                // Activity, and the default drawable is used both while loading and on error.
                Glide.with(BBModuleManager.getContext().getApplicationContext()).asBitmap().load(imgUrl)
                        .placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default)
                        .into(target);
            } else {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
            }
        }
    }
}
