/*
 * Renders a full-screen splash ad into the layout's views and reports render failures to the
 * supplied listener. onRootViewCreate binds the views into fields, and showNative then fills them
 * in order: provider flag, background, shake setup, then either the video area or the first image
 * URL loaded through Glide, and finally the action-button look. The image is sized to fit the
 * requested container by comparing aspect ratios, and the background is blurred from that image
 * unless memory usage is limited. getClickViewList reads the isXiaomiNativeAd flag that showNative
 * sets, so its result depends on whether showNative has already run.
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
import com.ralbetec.android.ad.ui.library.AdBaseNativeView;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.AdBackgroundColorUtils;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.android.ad.ui.library.utils.UIUtil;
import com.ralbetec.android.ad.ui.library.utils.magiciv.MagicImageView;
import com.ralbetec.android.ad.ui.library.utils.magiciv.callback.LoadCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告图片渲染
 */
public class SplashFullRenderView extends AdBaseNativeView {

    /**
     * These view fields are assigned only in onRootViewCreate, so getClickViewList, getVideoLayout
     * and showNative rely on it having run first.
     */
    private MagicImageView ivAction;
    private MagicImageView ivAdShakeView;
    private ImageView ivAd;
    private ImageView ivAdBackground;
    private LinearLayout lyVideo;
    private LinearLayout lyVideoPlaceHolder;

    @Override
    public ImageView getDislikeView() {
        // This layout offers no dislike view, so null is returned. The other null-returning
        // getters below follow the same pattern.
        return null;
    }

    @Override
    public List<View> getClickViewList() {
        // A new list is built on each call, so the clickable set follows the current placement
        // config and the current isXiaomiNativeAd value.
        List<View> list = new ArrayList<>();

        // The config is fetched again on every call and may be null. A null config counts as
        // full-screen click being off.
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(1);
        {
            boolean splashFullScreenClick = bPlacementConfig != null && bPlacementConfig.splashFullScreenClick;

            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "getClickViewList splashFullScreenClick:" + splashFullScreenClick);
            }
            // Xiaomi hybrid ads and placements with splashFullScreenClick make the background,
            // image, action button and video area all clickable. Otherwise only the action button
            // is clickable. With no placement config full-screen click is off.
            if (isXiaomiNativeAd || splashFullScreenClick) {
                list.add(ivAdBackground);
                list.add(ivAd);
                list.add(ivAction);
                list.add(lyVideoPlaceHolder);
            } else {
                list.add(ivAction);
            }
        }

        return list;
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
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getCreativeView() {
        return null;
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        // The base setup runs first, then the layout's views are looked up by id and kept in
        // fields.
        super.onRootViewCreate(rootView);
        ivAction = rootView.findViewById(R.id.ad_splash_iv_action);
        ivAdShakeView = rootView.findViewById(R.id.ad_shake_view);
        ivAd = rootView.findViewById(R.id.ad_splash_iv);
        ivAdBackground = rootView.findViewById(R.id.ad_splash_iv_bg);
        lyVideo = rootView.findViewById(R.id.ly_splash_video);
        lyVideoPlaceHolder = rootView.findViewById(R.id.ly_splash_video_placeholder);
    }

    @Override
    public ImageView getLogoView() {
        // The logo view is looked up in the inherited rootView on each call rather than cached.
        return rootView.findViewById(R.id.ad_splash_iv_sign);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_splash_full_img;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }

    @Override
    public void showNative(AdParam.Native adRequestParam, AdNativeBean nativeBean,
                           ViewGroup rootView, final IBaseNativeViewListener nativeViewCallback) {
        // The base showNative runs before any null check, so its setup happens even when the bean
        // is then rejected.
        super.showNative(adRequestParam, nativeBean, rootView, nativeViewCallback);

        if (nativeBean == null) {
            // A null bean and a null content both report error 50021 with its message and stop.
            // The callback is optional, so every failure report is null-checked.
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adNativeContentBean = nativeBean.getContent();
        if (adNativeContentBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        // 是否是 小米混合广告
        if (adUnit != null) {
            // The flag is only updated when adUnit is non-null. Otherwise it keeps its earlier
            // value, which getClickViewList then reads.
            isXiaomiNativeAd = nativeBean.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1;
            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);
        }
        // 低端机设置本地背景图片，没有高斯模糊效果
        if (UIUtil.needLimitMemoryUsage()) {
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "splash 低端机设置本地背景图片，没有高斯模糊效果");
            }
            // On limited-memory devices a local resource becomes the background. onResourceReady
            // skips the blur under the same check, so these devices never decode a blurred copy.
            int backgroundResource = AdBackgroundColorUtils.getSplashBackgroundResource(rootView.getContext());
            ivAdBackground.setBackgroundResource(backgroundResource);
        }

        if (adNativeContentBean.isDownloadApp()) {
            // Only download-app content triggers the element status change, with the flag true.
            setElementStatusChange(adNativeContentBean, true, rootView);
        }

        //摇一摇处理逻辑
        shakeProcess(ivAdShakeView, adRequestParam, nativeBean);

        if (adNativeContentBean.isHasVideo()) {
            // For video content the image view is hidden and no image is loaded, so a missing
            // image URL cannot fail the render on this path.
            lyVideoPlaceHolder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);

        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceHolder.setVisibility(View.GONE);
            String imgUrl = null;
            // Only the first URL is used. A null or empty list leaves imgUrl null, and
            // TextUtils.isEmpty treats both null and "" as empty, so either case reports 50020.
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                //图片链接
                imgUrl = adNativeContentBean.getImgList().get(0);
            }
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "splash full imgUrl url: " + imgUrl);
            }

            if (TextUtils.isEmpty(imgUrl)) {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
                return;
            }

            //容器的宽，高，比例
            int contentWidth = DensityUtils.dp2px(adRequestParam.getWidth());
            // The requested size is in dp and is converted to pixels here. For example, 1080 x
            // 1920 px gives containerRatio 0.5625, which onResourceReady compares against the
            // image's own ratio.
            int contentHeight = DensityUtils.dp2px(adRequestParam.getHeight());
            float containerRatio = contentWidth * 1.0f / contentHeight;
            BaseGlideTarget<Bitmap> target = new BaseGlideTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A Glide load failure reports the same 50020 code as a missing URL.
                    if (nativeViewCallback != null) {
                        nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {

                    if (!UIUtil.needLimitMemoryUsage()) {
                        if (BbAdShowManager.getInstance().isShowLog()) {
                            L.d("JalnoRenAd_BbAd_View", "splash 设置本地背景图片，高斯模糊效果");
                        }
                        int screenWidth = ScreenUtils.getScreenWidth();
                        int screenHeight = ScreenUtils.getScreenHeight();
                        // The bitmap is blurred to the screen size for the background. A null
                        // result leaves the background as it was.
                        Bitmap compressBitmap = ImageBlurUtil.blurBitmap(resource, screenWidth, screenHeight);
                        if (compressBitmap != null) {
                            ivAdBackground.setImageBitmap(compressBitmap);
                        }
                    }

                    ViewGroup.LayoutParams layoutParams = ivAd.getLayoutParams();
                    int imgWidth = resource.getWidth();
                    int imgHeight = resource.getHeight();
                    float imgRatio = imgWidth * 1.0f / imgHeight;
                    //图片宽高比是否大等于容器宽高比
                    boolean isWidth = imgRatio >= containerRatio;
                    if (isWidth) {
                        //按照宽度适应
                        int realHeight = Math.round(imgHeight * (contentWidth * 1.0f / imgWidth));
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = realHeight + ivAd.getPaddingTop() + ivAd.getPaddingBottom();
                    } else {
                        //按照高度适应
                        int realWidth = Math.round(imgWidth * (contentHeight * 1.0f / imgHeight));
                        layoutParams.width = realWidth + ivAd.getPaddingLeft() + ivAd.getPaddingRight();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    // The new size is applied before the bitmap is set, so the image is shown in
                    // the view's fitted size.
                    ivAd.setLayoutParams(layoutParams);
                    ivAd.setImageBitmap(resource);
                }
            };
            // Loading with the application context ties the request to the application's lifecycle
            // rather than to a screen's. The same default drawable is used as the placeholder and
            // as the error image.
            Glide.with(BBModuleManager.getContext().getApplicationContext())
                    .asBitmap()
                    .load(imgUrl)
                    .placeholder(R.drawable.ad_adimage_default)
                    .error(R.drawable.ad_adimage_default)
                    .into(target);
        }
        // 如果支持摇一摇展示,点击按钮为静态效果
        if (nativeBean.isShakeIconForceProvided() || (adRequestParam != null && adRequestParam.isTriggeredByShake())) {
            L.debugWithTag("JalnoRenAd_BbAd_View", "厂商强制显示了摇一摇 或者 支持摇一摇,点击按钮为静态效果");
            // The static shake button is posted to ivAction's queue, so it is applied after the
            // current UI work and replaces any earlier button image.
            ivAction.post(new Runnable() {
                @Override
                public void run() {
                    ivAction.setImageResource(R.drawable.ad_button_common_shake);
                }
            });
            // 摇一摇控件可见时尝试加载动效
            if (ivAdShakeView != null && ivAdShakeView.getVisibility() == View.VISIBLE) {
                //低端设备不加载svga
                if (!UIUtil.needLimitMemoryUsage()) {
                    // The visibility check sees the shake view as it is after shakeProcess ran
                    // earlier in this method. The animation is skipped entirely on limited-memory
                    // devices.
                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,非低端设备，尝试加载动效");
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shake view is raised above its siblings so the animation is
                            // drawn on top. If the animation fails to load, the static shake icon
                            // is shown instead.
                            ivAdShakeView.bringToFront();
                            ivAdShakeView.load("shake.svga", new LoadCallback() {
                                @Override
                                public void onSuccess(String sourceName) {
                                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,1111111111111");
                                }

                                @Override
                                public void onFail(String sourceName) {
                                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,22222222222");
                                    ivAdShakeView.setImageResource(R.drawable.ad_shake_icon);
                                }
                            });
                        }
                    });
                } else {
                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,低端设备，不加载动效");
                }
            }
        } else {
            // The memory check and the config read happen when the posted runnable runs, not when
            // showNative is called.
            ivAction.post(new Runnable() {
                @Override
                public void run() {

                    //低端设备不加载svga
                    if (!UIUtil.needLimitMemoryUsage()) {
                        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(1);
                        if (bPlacementConfig != null) {
                            // The value 1 loads splash_breathing.svga and 2 loads
                            // splash_click_guide.svga. Any other value, a null config, limited
                            // memory or a failed animation load all end with the static
                            // ad_button_common image.
                            int animation = bPlacementConfig.splashClickButtonType;
                            if (animation == 1) {
                                ivAction.load("splash_breathing.svga", new LoadCallback() {
                                    @Override
                                    public void onSuccess(String sourceName) {

                                    }

                                    @Override
                                    public void onFail(String sourceName) {
                                        ivAction.setImageResource(R.drawable.ad_button_common);
                                    }
                                });
                            } else if (animation == 2) {
                                ivAction.load("splash_click_guide.svga", new LoadCallback() {
                                    @Override
                                    public void onSuccess(String sourceName) {

                                    }

                                    @Override
                                    public void onFail(String sourceName) {
                                        ivAction.setImageResource(R.drawable.ad_button_common);
                                    }
                                });
                            } else {
                                ivAction.setImageResource(R.drawable.ad_button_common);
                            }
                        } else {
                            ivAction.setImageResource(R.drawable.ad_button_common);
                        }
                    } else {
                        ivAction.setImageResource(R.drawable.ad_button_common);
                    }
                }
            });
        }
    }
}
