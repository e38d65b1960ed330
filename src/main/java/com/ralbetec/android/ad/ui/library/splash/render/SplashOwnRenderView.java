/*
 * Renders a self-drawn splash ad into the layout ad_view_own_splash. onRootViewCreate binds the
 * views, and showNative then fills them from the ad bean, so it must run first or showNative fails
 * on null fields. showNative sets the action area from the button text and chooses between the
 * video placeholder and a Glide-loaded first image. That image is sized to the container's aspect
 * ratio and, when memory allows, a blurred copy fills the background. getClickViewList reads the
 * visibility that showNative leaves on the action area, along with the placement config's
 * full-screen-click flag, and render failures go to the listener as codes 50021 or 50020.
 */
package com.ralbetec.android.ad.ui.library.splash.render;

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

/**
 * 自渲染 开屏视图
 */
public class SplashOwnRenderView extends BaseNativeView {
    /**
     * 广告按钮区域（自渲染）
     */
    private RelativeLayout rlAction;
    /**
     * Hold the title and optional description parsed from the button text; the description is
     * hidden when there is none.
     */
    private TextView tvActionTitle;
    private TextView tvActionDesc;

    /**
     * ivAd shows the main creative and is the only entry in getImageViewList; ivAdBackground
     * receives a blurred copy of the same bitmap.
     */
    private ImageView ivAd;
    private ImageView ivAdBackground;
    /**
     * lyVideo is handed out as the video container; lyVideoPlaceholder is shown only for video
     * content, yet is clickable in full-screen mode whatever its visibility.
     */
    private LinearLayout lyVideo;
    private LinearLayout lyVideoPlaceholder;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_own_splash;
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);

        // Every field used by showNative and getClickViewList is assigned here, so those calls
        // depend on this having run.
        rlAction = rootView.findViewById(R.id.rl_ad_splash_action);
        tvActionTitle = rootView.findViewById(R.id.tv_ad_splash_action_title);
        tvActionDesc = rootView.findViewById(R.id.tv_ad_splash_action_desc);

        ivAd = rootView.findViewById(R.id.ad_splash_iv);
        ivAdBackground = rootView.findViewById(R.id.ad_splash_iv_bg);

        lyVideo = rootView.findViewById(R.id.ly_splash_video);
        lyVideoPlaceholder = rootView.findViewById(R.id.ly_splash_video_placeholder);
    }

    @Override
    public ImageView getLogoView() {
        // Looked up on every call rather than cached in a field.
        return rootView.findViewById(R.id.ad_splash_iv_sign);
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }

    @Override
    public List<ImageView> getImageViewList() {
        // A new list is built on each call and holds only the main image, never the background or
        // video views.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivAd);
        return imageViewList;
    }

    @Override
    public List<View> getClickViewList() {
        List<View> clickViewList = new ArrayList<>();

        // The action area is added only if it is visible when this is called, so the list follows
        // whatever visibility showNative last set. Without a placement config full-screen click is off.
        BPlacementConfig bPlacementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(1);
        {
            // 是否设置为全屏点击
            boolean splashFullScreenClick = bPlacementConfig != null && bPlacementConfig.splashFullScreenClick;
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "getClickViewList splashFullScreenClick:" + splashFullScreenClick);
            }
            if (splashFullScreenClick) {
                // Full-screen mode makes the background, the main image, the action area (only if
                // visible) and the video placeholder clickable, then returns before the branch
                // below.
                clickViewList.add(ivAdBackground);
                clickViewList.add(ivAd);
                if (rlAction.getVisibility() == View.VISIBLE) {
                    clickViewList.add(rlAction);
                }

                clickViewList.add(lyVideoPlaceholder);
                return clickViewList;
            }
            // Without full-screen click only the action area is clickable, and only while visible,
            // so a NoOperate ad yields an empty list.
            if (rlAction.getVisibility() == View.VISIBLE) {
                clickViewList.add(rlAction);
            }
        }

        return clickViewList;
    }

    @Override
    public TextView getTitleView() {
        // Returns null, so no separate title view is exposed; the description, icon, dislike and
        // creative getters below likewise return null.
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
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public View getCreativeView() {
        return null;
    }

    @Override
    public void showNative(
            AdParam.Native nativeParam,
            AdNativeBean adNativeBean,
            ViewGroup parentLayout,
            IBaseNativeViewListener nativeViewCallback
    ) {
        // The base call runs before the null checks, so it also receives a null bean or content.
        super.showNative(nativeParam, adNativeBean, parentLayout, nativeViewCallback);
        // A missing bean, or below a missing content, reports 50021 and returns without touching
        // any view.
        if (adNativeBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(
                        50021,
                        CoreErrorCode.getErrorMessage(50021)
                );
            }
            return;
        }

        AdNativeContentBean contentBean = adNativeBean.getContent();
        if (contentBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(
                        50021,
                        CoreErrorCode.getErrorMessage(50021)
                );
            }
            return;
        }

        // Comparing from the literal means a null invoke type does not throw and falls into the
        // branch that shows the action area.
        if ("NoOperate".equals(contentBean.getInvokeTypeCode())) {
            // 无操作
            // 隐藏交互区域
            rlAction.setVisibility(View.GONE);
        } else {
            // 有交互区域

            rlAction.setVisibility(View.VISIBLE);
            // When the button text is empty, the title keeps whatever text it already had, and the
            // description visibility is left unchanged.
            tvActionTitle.setVisibility(View.VISIBLE);

            // 交互区域文案
            String btnText = contentBean.getBtnText();
            if (!TextUtils.isEmpty(btnText)) {
                // 文案以 "/n" 分隔标题和描述
                if (btnText.indexOf("/n") > -1) {
                    // The separator is the two characters slash and n, not a newline.
                    // "Open/nDetails" gives title "Open" and description "Details", while
                    // "a/nb/nc" drops "c". "Open/n" splits to one element because trailing empty
                    // strings are removed, so the description is hidden. "/nDetails" leaves the
                    // title unset but still shows the description.
                    String[] splitArray = btnText.split("/n");
                    if (splitArray != null) {
                        String title = splitArray.length > 0 ? splitArray[0] : null;
                        String desc = splitArray.length > 1 ? splitArray[1] : null;

                        if (!TextUtils.isEmpty(title)) {
                            tvActionTitle.setText(title);
                        }

                        if (!TextUtils.isEmpty(desc)) {
                            tvActionDesc.setText(desc);
                            tvActionDesc.setVisibility(View.VISIBLE);
                        } else {
                            tvActionDesc.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 仅标题
                    tvActionTitle.setText(btnText);
                    tvActionDesc.setVisibility(View.GONE);
                }
            }
        }

        // 判断是否有视频
        boolean hasVideo = contentBean.isHasVideo();
        // For video content the placeholder replaces the image; no image is loaded and no failure
        // is reported on this path.
        if (hasVideo) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceholder.setVisibility(View.GONE);
            String imgUrl = null;

            // 默认取第1张图
            List<String> imgList = contentBean.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                // Only the first URL is used; later images in the list are ignored.
                imgUrl = imgList.get(0);
            }
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "splash own imgUrl url: " + imgUrl);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                // 按容器宽高比计算图片尺寸，避免图片变形
                final int containerWidth = DensityUtils.dp2px(nativeParam.getWidth());
                final int containerHeight = DensityUtils.dp2px(nativeParam.getHeight());
                final float containerImgScale = containerWidth * 1.0f / containerHeight;

                //创建Glide图片加载的加载回调
                BaseGlideTarget<Bitmap> baseGlideTarget = new BaseGlideTarget<Bitmap>() {
                    //资源就绪
                    @Override
                    public void onResourceReady(
                            @NonNull Bitmap bitmap,
                            @Nullable Transition<? super Bitmap> transition
                    ) {
                        // On devices where memory use must be limited the blur is skipped and the
                        // background keeps its previous content.
                        if (!UIUtil.needLimitMemoryUsage()) {
                            // 非低内存
                            if (BbAdShowManager.getInstance().isShowLog()) {
                                L.d("JalnoRenAd_BbAd_View", "splash 设置本地背景图片，高斯模糊效果");
                            }
                            Bitmap newBitmap = ImageBlurUtil
                                    .blurBitmap(bitmap, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                            if (newBitmap != null) {
                                ivAdBackground.setImageBitmap(newBitmap);
                            }
                        }
                        // 按图片与容器的宽高比缩放，避免图片展示变形
                        ViewGroup.LayoutParams params = ivAd.getLayoutParams();
                        final int bitmapWidth = bitmap.getWidth();
                        final int bitmapHeight = bitmap.getHeight();
                        final float bitmapImgScale = bitmapWidth * 1.0f / bitmapHeight;
                        // The image is scaled to fit inside the container without distortion. With
                        // a 1080x1920 px container (0.5625), a 1000x1000 bitmap has ratio 1.0 ≥
                        // 0.5625, so it is scaled by 1.08 to a height of 1080 plus vertical
                        // padding at full width. A 500x1000 bitmap has ratio 0.5, so it is scaled
                        // by 1.92 to a width of 960 plus horizontal padding at full height.
                        if (bitmapImgScale >= containerImgScale) {
                            float scale = containerWidth * 1.0f / bitmapWidth;
                            params.height = Math.round(bitmapHeight * scale)
                                    + ivAd.getPaddingTop()
                                    + ivAd.getPaddingBottom();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        } else {
                            float scale = containerHeight * 1.0f / bitmapHeight;
                            params.width = Math.round(bitmapWidth * scale)
                                    + ivAd.getPaddingLeft()
                                    + ivAd.getPaddingRight();
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        ivAd.setLayoutParams(params);
                        //设置图片
                        ivAd.setImageBitmap(bitmap);
                    }

                    //加载失败
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load is reported as 50020, the same code as a missing URL.
                        if (nativeViewCallback != null) {
                            nativeViewCallback.onAdRenderFail(
                                    50020,
                                    CoreErrorCode.getErrorMessage(50020)
                            );
                        }
                    }
                };

                //设置占位图和错误占位图
                RequestBuilder requestBuilder = Glide.with(BBModuleManager.getContext().getApplicationContext())
                        .asBitmap()
                        .load(imgUrl);
                // The same default drawable serves as placeholder and error image; the application
                // context ties the request to the application's lifecycle rather than a screen's.
                requestBuilder = (RequestBuilder) requestBuilder
                        .placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default);
                // Loading is asynchronous, so the sizing, blur and image assignment above happen
                // later in the target callbacks, not before showNative returns.
                requestBuilder.into(baseGlideTarget);
            } else {
                // An empty image list or an empty first URL reports 50020 without starting any
                // request.
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(
                            50020,
                            CoreErrorCode.getErrorMessage(50020)
                    );
                }
            }
        }

    }


}
