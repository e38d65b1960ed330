/*
 * Renders a video-patch ad from its own content into a fixed layout. onRootViewCreate caches the
 * image, background, action icon and video containers, and the getters hand them back to the base
 * class. showNative checks the bean and its content (code 50021 if either is null), shows or hides
 * the action icon, then shows either the video placeholder or one image loaded through Glide (code
 * 50020 if the URL is missing or the load fails). getClickViewList reads placement config 27 and
 * the action icon's visibility at call time, which showNative sets.
 */
package com.ralbetec.android.ad.ui.library.videopatch.render;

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
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频贴片广告的自有广告渲染界面
 */
public class VideoPatchOwnRenderView extends BaseNativeView {

    /**
     * 广告图
     */
    private ImageView ivAd;

    /**
     * Background image; it is clickable only when placement config 27 enables full-view click.
     */
    private ImageView ivAdBg;
    private ImageView ivAction;
    /**
     * Container returned from getVideoLayout for the base class's video.
     */
    private LinearLayout lyVideo;
    /**
     * Shown instead of ivAd when the content has a video; clickable under full-view click.
     */
    private LinearLayout lyVideoPlaceholder;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_native_own_video_patch;
    }

    /**
     * This layout has no title, creative, description, dislike or icon view, so these getters
     * return null.
     */
    @Override
    public TextView getTitleView() {
        return null;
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
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }

    @Override
    public ImageView getLogoView() {
        // Looked up from rootView on each call rather than cached in onRootViewCreate.
        return rootView.findViewById(R.id.ad_video_patch_iv_sign);
    }

    @Override
    public List<ImageView> getImageViewList() {
        // A new single-element list on each call; it holds null if onRootViewCreate has not run
        // yet.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivAd);
        return imageViewList;
    }

    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        // 是否点击广告的任意位置, 都进入广告的点击交互
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(27);
        // A null config leaves the list empty, so no view is made clickable.
        if (bPlacementConfig != null) {
            // Full-view click makes the image, background and video placeholder clickable, plus
            // the action icon if it is visible.
            if (bPlacementConfig.videoPatchFullViewClick) {
                list.add(ivAd);
                list.add(ivAdBg);
                // 当图标显示的时候才加入点击
                if (ivAction.getVisibility() == View.VISIBLE) {
                    list.add(ivAction);
                }
                list.add(lyVideoPlaceholder);
            } else {
                // 当图标显示的时候才加入点击
                if (ivAction.getVisibility() == View.VISIBLE) {
                    list.add(ivAction);
                }
            }
        }
        return list;
    }

    @Override
    public void onRootViewCreate(ViewGroup bbAdViewGroup) {
        super.onRootViewCreate(bbAdViewGroup);

        // Every other method here dereferences these cached views, so this must run before
        // showNative or getClickViewList.
        ivAd = bbAdViewGroup.findViewById(R.id.ad_video_patch_iv);
        ivAdBg = bbAdViewGroup.findViewById(R.id.ad_video_patch_iv_bg);
        lyVideo = bbAdViewGroup.findViewById(R.id.ly_video_patch_video);
        lyVideoPlaceholder = bbAdViewGroup.findViewById(R.id.ly_video_placeholder);
        ivAction = bbAdViewGroup.findViewById(R.id.ad_video_patch_iv_action);
    }

    @Override
    public void showNative(AdParam.Native nativeParam, AdNativeBean adNativeBean, ViewGroup nativeAdContainer, IBaseNativeViewListener adNativeCallback) {
        super.showNative(nativeParam, adNativeBean, nativeAdContainer, adNativeCallback);

        // A null bean or null content reports 50021 and returns without changing any view.
        if (adNativeBean == null) {
            if (adNativeCallback != null) {
                adNativeCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null) {
            if (adNativeCallback != null) {
                adNativeCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        // 执行UI数据填充
        // <editor-fold desc="绑定数据">

        // 无操作类型的广告隐藏操作按钮
        if ("NoOperate".equals(adNativeContentBean.getInvokeTypeCode())) {
            ivAction.setVisibility(View.GONE);
        } else {
            ivAction.setVisibility(View.VISIBLE);
        }

        // 显示视频还是广告图
        if (adNativeContentBean.isHasVideo()) {
            // Video content: the placeholder is shown and no image is loaded, so this branch
            // reports no failure.
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            lyVideoPlaceholder.setVisibility(View.GONE);
            ivAd.setVisibility(View.VISIBLE);

            // 显示视频贴片,只需要显示一张图片
            String url = null;
            // Only the first image is used; a null or empty list leaves url null, which leads to
            // the 50020 branch.
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                url = adNativeContentBean.getImgList().get(0);
            }
            if (!TextUtils.isEmpty(url)) {
                BaseGlideTarget<Drawable> imageDraw = new BaseGlideTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast requires ivAd's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAd.getLayoutParams();
                        float width = resource.getIntrinsicWidth();
                        float height = resource.getIntrinsicHeight();

                        // Compares the image against 16:9 as floats: 1280x720 gives exactly 16f/9
                        // and takes the last branch. Drawables with no intrinsic size report -1
                        // for both, giving a ratio of 1.
                        float imageRotio = width * 1.0f / height;
                        // Wider than 16:9, e.g. 2000x1000 (2.0): fills the width and wraps the
                        // height.
                        if (16f / 9 < imageRotio) { // 加载的图片比例,和我们规定的比例对比,此处表示，横向为填充父布局
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        } else if (16f / 9 > imageRotio) {// 加载的图片比例,和我们规定的比例对比,此处表示，纵向为填充父布局
                            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        } else { // 加载的图片比例和我们规定的比例是一致的,此处表示，横向和纵向都填充父布局
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        ivAd.setLayoutParams(params);
                        ivAd.setVisibility(View.VISIBLE);
                        ivAd.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only logs when logging is enabled; the render failure is reported either
                        // way.
                        if (BbAdShowManager.getInstance().isShowLog()) {
                            L.d("JalnoRenAd_BbAd_View", "视频贴片加载失败");
                        }

                        if (adNativeCallback != null) {
                            adNativeCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                    }
                };
                // The load is asynchronous, so onResourceReady or onLoadFailed, and any 50020
                // failure, can arrive after showNative has returned.
                Glide.with(BBModuleManager.getContext()).load(url)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                        .into(imageDraw);
            } else {
                // A missing URL reports 50020 at once, with no load started.
                if (adNativeCallback != null) {
                    adNativeCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
            }
        }
        // </editor-fold>
    }
}
