/*
 * Renders a video-patch ad, from own or third-party content, into a layout with a title, logo,
 * bottom action bar, and action and shake buttons. onRootViewCreate caches the child views.
 * showNative checks the bean (code 50021), flags hybrid Xiaomi ads, picks the action or shake
 * button, sets logo and bottom bar visibility, then shows the video placeholder or one bitmap.
 * Glide loads that bitmap, which is sized against the ad's requested width and height, with an
 * optional blurred copy behind it. getClickViewList reads the isXiaomiNativeAd flag that
 * showNative sets, plus placement config 27, so the clickable set depends on showNative having
 * run. A failed or missing image reports 50020.
 */
package com.ralbetec.android.ad.ui.library.videopatch.render;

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
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.AdBaseNativeView;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.android.ad.ui.library.utils.UIUtil;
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

public class VideoPatchRenderView extends AdBaseNativeView {

    /**
     * 操作
     */
    private ImageView ivAction, ivActionShake;

    /**
     * 底部操作栏
     */
    private RelativeLayout actionRl;

    /**
     * 广告图
     */
    private ImageView ivAd;

    //logo
    private ImageView ivLogoView;

    /**
     * Receives the blurred copy of the loaded bitmap when memory use is not limited.
     */
    private ImageView ivAdBg;
    /**
     * Container returned from getVideoLayout for the base class's video.
     */
    private LinearLayout lyVideo;
    /**
     * Shown instead of ivAd when the content has a video.
     */
    private LinearLayout lyVideoPlaceholder;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_native_video_patch;
    }

    @Override
    public TextView getTitleView() {
        // Looked up from rootView on each call; the logo view, by contrast, is cached.
        return rootView.findViewById(R.id.ad_video_patch_title);
    }

    @Override
    public View getCreativeView() {
        // This layout has no creative, description, dislike or icon view, so these getters return
        // null.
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
        return ivLogoView;
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivAd);
        return imageViewList;
    }

    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        // 是否点击广告的任意位置, 都进入广告的点击交互
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(27);
        // A null config leaves the list empty.
        if (bPlacementConfig != null) {
            boolean videoPatchFullViewClick = bPlacementConfig.videoPatchFullViewClick;
            // Hybrid Xiaomi ads are made whole-view clickable even when the config flag is off.
            // Both the action and shake buttons are always added, whichever one is visible.
            if (isXiaomiNativeAd || videoPatchFullViewClick) {
                list.add(ivAd);
                list.add(ivAdBg);
                list.add(ivAction);
                list.add(ivActionShake);
                list.add(actionRl);
                list.add(lyVideoPlaceholder);
            } else {
                list.add(ivAction);
                list.add(ivActionShake);
            }
        }
        return list;
    }

    @Override
    public void onRootViewCreate(ViewGroup viewGroup) {
        super.onRootViewCreate(viewGroup);

        // Every other method here dereferences these cached views, so this must run before
        // showNative or getClickViewList.
        ivAction = viewGroup.findViewById(R.id.ad_video_patch_iv_action);
        ivActionShake = viewGroup.findViewById(R.id.ad_video_patch_iv_action_shake);
        ivAd = viewGroup.findViewById(R.id.ad_video_patch_iv);
        ivAdBg = viewGroup.findViewById(R.id.ad_video_patch_iv_bg);
        actionRl = viewGroup.findViewById(R.id.ad_video_patch_bottom_layout);
        lyVideo = viewGroup.findViewById(R.id.ly_video_patch_video);
        lyVideoPlaceholder = viewGroup.findViewById(R.id.ly_video_placeholder);
        ivLogoView = viewGroup.findViewById(R.id.ad_video_patch_iv_sign);
    }

    @Override
    public void showNative(AdParam.Native nativeParam, AdNativeBean adNativeBean, ViewGroup nativeAdContainer, IBaseNativeViewListener adNativeCallback) {
        super.showNative(nativeParam, adNativeBean, nativeAdContainer, adNativeCallback);

        // A null bean or null content reports 50021 and returns before any view changes.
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

        // isXiaomiNativeAd and adUnit are base-class fields. When adUnit is null, the flag keeps
        // whatever value it already had.
        if (adUnit != null) {
            // 判断是不是混合类型小米的广告
            isXiaomiNativeAd = adNativeBean.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1;
            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);
        }

        // 执行UI数据填充
        // <editor-fold desc="绑定数据">

        // 根据是否支持摇一摇,切换操作按钮和摇一摇按钮
        if (adNativeBean.isShakeIconForceProvided()) {
            L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,厂商有强制显示了摇一摇icon时,后台控制开启的自定义摇一摇view隐藏");
            // A vendor-forced shake icon takes priority: the plain action button is shown and the
            // custom shake view is hidden.
            this.ivAction.setVisibility(View.VISIBLE);
            this.ivActionShake.setVisibility(View.GONE);
        } else {
            // A null nativeParam counts as no shake support.
            if (nativeParam != null && nativeParam.isTriggeredByShake()) {
                L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,厂商没有显示了摇一摇icon时，后台控制开启支持摇一摇,自定义view显示");
                this.ivAction.setVisibility(View.GONE);
                this.ivActionShake.setVisibility(View.VISIBLE);
            } else { // 不支持摇一摇
                L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,厂商没有显示了摇一摇icon时，后台控制关闭摇一摇,不支持摇一摇,自定义view隐藏");
                this.ivAction.setVisibility(View.VISIBLE);
                this.ivActionShake.setVisibility(View.GONE);
            }
        }

        // Defaults to the caller's setting; a null nativeParam means no logo.
        boolean isShowLogo = nativeParam != null && nativeParam.isShowLogo();
        // 是否显示Logo图标
        if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData) {
            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData) adNativeBean.getContent().getObject();
            isShowLogo = adOwnData.isShowMark == 1;
        }
        if (this.ivLogoView != null) {
            this.ivLogoView.setVisibility(isShowLogo ? View.VISIBLE : View.GONE);
        }
        L.debugWithTag("TTTT", isShowLogo + "___" + adNativeContentBean.getTitle());
// 标题为空且不显示Logo的时候,隐藏底部操作栏
        if ((TextUtils.isEmpty(adNativeContentBean.getTitle()) && !isShowLogo) && this.actionRl != null) {
            this.actionRl.setVisibility(View.GONE);
        } else if (this.actionRl != null) {
            this.actionRl.setVisibility(View.VISIBLE);
        }
        // Download-status elements are updated only for download ads, through the base class.
        if (adNativeContentBean.isDownloadApp()) {
            setElementStatusChange(adNativeContentBean);
        }

        // 显示视频还是广告图
        if (adNativeContentBean.isHasVideo()) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            lyVideoPlaceholder.setVisibility(View.GONE);
            ivAd.setVisibility(View.VISIBLE);

            // 显示视频贴片,只需要显示一张图片
            String url = null;
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                url = adNativeContentBean.getImgList().get(0);
            }
            if (!TextUtils.isEmpty(url)) {
                BaseGlideTarget<Bitmap> imageDraw = new BaseGlideTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The cast requires ivAd's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAd.getLayoutParams();
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // For example, 1280x720 gives exactly 16f/9, and 2000x1000 gives 2.0.
                        float imageRotio = width * 1.0f / height;

                        // 最大宽高,取广告参数中的宽高(dp转px)
                        int maxWidth, maxHeight;
                        // The ad's requested size in dp, converted to pixels, bounds the image and
                        // sizes the blurred background.
                        maxWidth = DensityUtils.dp2px(BBModuleManager.getContext(), nativeParam.getWidth());
                        maxHeight = DensityUtils.dp2px(BBModuleManager.getContext(), nativeParam.getHeight());
                        // When memory use is limited, no blur is made and ivAdBg is left as it
                        // was.
                        if (!UIUtil.needLimitMemoryUsage()) {
                            if (BbAdShowManager.getInstance().isShowLog()) {
                                L.d("JalnoRenAd_BbAd_View", "设置高斯模糊效果");
                            }

                            // 设置模糊效果底图
                            Bitmap targetBitmap = ImageBlurUtil.blurBitmap(resource, maxWidth, maxHeight);
                            // A null blur result leaves the background unchanged; the foreground
                            // image is still shown.
                            if (targetBitmap != null) {
                                ivAdBg.setImageBitmap(targetBitmap);
                            }
                        }

                        // 设置位图宽高,保证位图所有内容显示全,类似于fitCenter
                        if (16f / 9 < imageRotio) { // 加载的图片比例,和我们规定的比例对比,此处表示，横向为填充父布局
                            // Wider than 16:9, e.g. 2000x1000 with maxWidth 1080: width 1080,
                            // height 1000*1080/2000 = 540.
                            params.width = maxWidth;
                            params.height = (int) (height * (maxWidth * 1.0f / width));
                        } else if (16f / 9 > imageRotio) {// 加载的图片比例,和我们规定的比例对比,此处表示，纵向为填充父布局
                            // Narrower than 16:9, e.g. 1000x1000 with maxHeight 600: width
                            // 1000*600/1000 = 600, height 600.
                            params.width = (int) (width * (maxHeight * 1.0f / height));
                            params.height = maxHeight;
                        } else { // 加载的图片比例和我们规定的比例是一致的,此处表示，横向和纵向都填充父布局
                            // Exactly 16:9: the image fills its parent both ways.
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                        }
                        ivAd.setLayoutParams(params);
                        ivAd.setVisibility(View.VISIBLE);
                        ivAd.setImageBitmap(resource);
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
                // asBitmap makes Glide deliver a Bitmap to the target. The application context
                // ties the request to the application's lifecycle rather than a screen's. The
                // callbacks, and any 50020 failure, can arrive after showNative returns.
                Glide.with(BBModuleManager.getContext().getApplicationContext())
                        .asBitmap()
                        .load(url)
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
