/*
 * Renders a native interstitial ad into a phone or pad layout and hands its views to the
 * AdBaseNativeView base class through getter overrides. showNative checks the model, sets the
 * Xiaomi hybrid flag, runs shake handling, picks a background, then either shows the video
 * placeholder or loads the first image. For images, a first Glide load only measures the intrinsic
 * size into the content bean; loadImage then sizes ivAd in dp and loads the image again into it.
 * Render failures go to onAdRenderFail, with 50021 for a missing model or content and 50020 for a
 * missing URL or a failed image load.
 */
package com.ralbetec.android.ad.ui.library.insertscreen.render;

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
import com.ralbetec.android.ad.ui.library.AdBaseNativeView;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.ad.ui.library.utils.UIUtil;
import com.ralbetec.android.ad.ui.library.utils.magiciv.MagicImageView;
import com.ralbetec.android.ad.ui.library.utils.magiciv.callback.LoadCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.android.ad.widget.GlideRoundedTransform;

import java.util.ArrayList;
import java.util.List;

public class InsertScreenRenderView extends AdBaseNativeView {


    /**
     * Action button container; it is clickable whenever a placement config exists, and it is also
     * the target of the vendor download button replacement.
     */
    private LinearLayout lyInsertActionContains;
    private LinearLayout lyVideo;
    private RelativeLayout rlContentBg;
    /**
     * Shake area whose visibility shakeProcess decides; showNative reads that visibility right
     * after the call.
     */
    private LinearLayout lyShake;

    private RelativeLayout closeRootLayout;
    private RelativeLayout rlBg;

    private ImageView ivAd,ivClose;
    private TextView tvAction;
    private LinearLayout lyVideoPlaceHolder;
    /**
     * Shows the shake animation, or the static shake icon if loading the animation fails.
     */
    private MagicImageView ivAdShakeView;

    @Override
    public int getLayoutRes() {
        // The same pad check later selects the backgrounds and the dp size table, so the pad
        // layout always gets pad sizes.
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            return R.layout.ad_view_native_insert_pad;
        }
        return R.layout.ad_view_native_insert;
    }

    @Override
    public void onRootViewCreate(ViewGroup viewGroup) {
        super.onRootViewCreate(viewGroup);
        // Every view is looked up by id in the inflated root; later code null-checks only
        // rlContentBg, lyShake and ivAdShakeView.
        closeRootLayout = viewGroup.findViewById(R.id.ad_insert_close_layout);
        lyInsertActionContains = viewGroup.findViewById(R.id.ad_insert_action_contains);
        tvAction = viewGroup.findViewById(R.id.ad_insert_tv_action);

        ivAd = viewGroup.findViewById(R.id.ad_insert_iv);
        ivClose = viewGroup.findViewById(R.id.ad_insert_iv_close);
        rlBg = viewGroup.findViewById(R.id.ad_insert_rl);
        lyVideo = viewGroup.findViewById(R.id.ly_insert_video);
        lyVideoPlaceHolder = viewGroup.findViewById(R.id.ly_insert_video_placeholder);

        rlContentBg = viewGroup.findViewById(R.id.ad_insert_rl_iv);
        lyShake = viewGroup.findViewById(R.id.ly_shake);
        ivAdShakeView = viewGroup.findViewById(R.id.ad_shake_view);
    }

    @Override
    public List<View> getClickViewList() {

        List<View> list = new ArrayList<>();
        // With no placement config for 21, an empty list is returned, so no view is registered for
        // clicks; the Xiaomi flag comes from the latest showNative.
        BPlacementConfig placementConfig = BbAdShowManager.getInstance().getCurrentPlacementConfig(21);
        if (null != placementConfig) {
            boolean b = placementConfig.interstitialFullViewClick;
            // Full-view click or a Xiaomi hybrid ad makes the background, image, button and video
            // area clickable; otherwise only the action button is.
            if (isXiaomiNativeAd || b) {
                list.add(rlBg);
                list.add(ivAd);
                list.add(lyInsertActionContains);
                list.add(lyVideoPlaceHolder);
            } else {
                list.add(lyInsertActionContains);
            }
        }

        return list;
    }

    @Override
    public List<View> getCloseViewList() {
        // Both the close area and the close icon are registered, so a tap on either closes the ad.
        List<View> list = new ArrayList<>();

        list.add(closeRootLayout);
        list.add(ivClose);

        return list;
    }

    @Override
    public TextView getDescView() {
        // Description, logo and title views are looked up from rootView on each call rather than
        // cached in fields.
        return rootView.findViewById(R.id.ad_insert_tv_desc);
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();

        list.add(ivAd);
        return list;
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_insert_iv_sign);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_insert_tv_title);
    }

    @Override
    public BaseNativeView.VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement() {

        // The Xiaomi hybrid flag picks the button shape, and the manager supplies the auto-layout
        // scale.
        return new BaseNativeView.VendorAppDownloadReplacement(lyInsertActionContains,
                isXiaomiNativeAd ? R.drawable.ad_insert_button_xiaomi_shape : R.drawable.ad_insert_button_shape,
                R.color.ad_white,
                BbAdShowManager.getInstance().getAutoLayoutScaleValue());
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }


    @Override
    public View getCreativeView() {
        // This layout supplies no creative, dislike or icon view.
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
    public void showNative(AdParam.Native nativeParams, final AdNativeBean adNativeModel, ViewGroup nativeViewRoot, final IBaseNativeViewListener nativeViewCallback) {

        // The base showNative runs first, even when the model turns out to be null below.
        super.showNative(nativeParams, adNativeModel, nativeViewRoot, nativeViewCallback);

        // A missing model or missing content reports 50021 and stops before any view is changed.
        if (adNativeModel == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        AdNativeContentBean adNativeContentBean = adNativeModel.getContent();
        if (adNativeContentBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        //判断是否是 小米渠道的混合创意
        if (adUnit != null) {
            // The flag is recomputed only when adUnit is set; otherwise it keeps its value from
            // the previous call.
            isXiaomiNativeAd =
                    adNativeModel.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1;
            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);

        }


        if (adNativeContentBean.isDownloadApp()) {
            setElementStatusChange(adNativeContentBean);
        }

        // shakeProcess runs before the visibility check below, because it is what decides whether
        // lyShake is shown.
        shakeProcess(lyShake, nativeParams, adNativeModel);


        if (null != lyShake && lyShake.getVisibility() == View.VISIBLE) {
            //摇一摇显示
            if (null != ivAdShakeView && !UIUtil.needLimitMemoryUsage()) {
                L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,非低端设备，尝试加载动效");
                ivAdShakeView.post(new Runnable() {
                    @Override
                    public void run() {
                        ivAdShakeView.load("shake.svga", new LoadCallback() {
                            @Override
                            public void onFail(String networkUrl) {
                                ivAdShakeView.setImageResource(R.drawable.ad_shake_icon);
                            }

                            @Override
                            public void onSuccess(String svgaLocalPath) {

                            }
                        });
                    }
                });
            } else {
                L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,低端设备，不加载动效");
            }
        }

        // The background drawable depends on two choices, pad or phone and video or image, giving
        // four possible shapes.
        final boolean hasVideo = adNativeContentBean.isHasVideo();
        if (rlContentBg != null) {
            if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                if (hasVideo) {
                    rlContentBg.setBackgroundResource(R.drawable.ad_insert_video_bg_shape_pad);
                } else {
                    rlContentBg.setBackgroundResource(R.drawable.ad_insert_image_bg_shape_pad);
                }
            } else {
                if (hasVideo) {
                    rlContentBg.setBackgroundResource(R.drawable.ad_insert_video_bg_shape);
                } else {
                    rlContentBg.setBackgroundResource(R.drawable.ad_insert_image_bg_shape);
                }
            }

        }

        // For video only the placeholder is shown and the image hidden; the video itself goes into
        // lyVideo, which getVideoLayout returns.
        if (hasVideo) {

            lyVideoPlaceHolder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceHolder.setVisibility(View.GONE);

            String imgUrl = null;
            // Only the first image URL is used; a missing list, an empty list or an empty URL
            // reports 50020 and returns before the action text is set.
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                imgUrl = adNativeContentBean.getImgList().get(0);
            }
            if (TextUtils.isEmpty(imgUrl)) {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }

                return;
            }
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.debugWithTag("JalnoRenAd_BbAd_View", "插屏图片地址，img url:" + imgUrl);
            }

            final String imageUrl = imgUrl;

            // This load only measures the image: its intrinsic size is written into the content
            // bean, and loadImage then sizes ivAd and loads the image again.
            BaseGlideTarget<Drawable> target = new BaseGlideTarget<Drawable>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (BbAdShowManager.getInstance().isShowLog()) {
                        L.d("JalnoRenAd_BbAd_View", "插屏加载失败");
                    }
                    if (nativeViewCallback != null) {
                        nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                    }
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (BbAdShowManager.getInstance().isShowLog()) {
                        L.debugWithTag("JalnoRenAd_BbAd_View", "插屏预加载成功， " + resource.getIntrinsicWidth() + "————" + resource.getIntrinsicHeight());
                    }
                    adNativeContentBean.setWidth(resource.getIntrinsicWidth());
                    adNativeContentBean.setHeight(resource.getIntrinsicHeight());

                    loadImage(adNativeContentBean, imageUrl, nativeViewCallback);
                }
            };
            // The application context is used, and the default ad drawable serves as both the
            // placeholder and the error image.
            Glide.with(BBModuleManager.getContext().getApplicationContext()).load(imgUrl)
                    .placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default)

                    .into(target);


        }
        // The button text is chosen by whether the ad downloads an app; for video ads it is set
        // too, since the image branch is skipped.
        if (adNativeContentBean.isDownloadApp()) {
            tvAction.setText("立即下载");
        } else {
            tvAction.setText("点击跳转详情");
        }
    }

    /**
     * Turns the measured width and height into dp bounds, then px layout params for ivAd, and
     * loads the image with rounded corners when it is wider than the benchmark container.
     */
    private void loadImage(AdNativeContentBean adNativeContentBean, String imageUrl, final IBaseNativeViewListener nativeViewCallback) {
        int width = adNativeContentBean.getWidth();
        int height = adNativeContentBean.getHeight();
        boolean isPortrait = adNativeContentBean.getHeight() > width;
        // A zero width gives ratio 0, which is reset to 1 so the square case is used.
        float ratio = width * 1.0f / height;

        if (ratio <= 0) {
            ratio = 1.0f;
        }
        //基准线
        int benchmarkWidth, maxHiehgt, mindHiehgt, minWidth, side;
        // Size table in dp: benchmark width, height range, minimum width and side margin, with the
        // pad values about 1.86 times the phone values.
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            // pad基准终点
            benchmarkWidth = 513;//dp
            maxHiehgt = 446;//dp
            minWidth = 251;//dp
            mindHiehgt = 288;//dp
            side = 30;//dp
        } else {
            benchmarkWidth = 276;//dp
            maxHiehgt = 240;//dp
            minWidth = 135;//dp
            mindHiehgt = 155;//dp
            side = 15;//dp
        }
        RequestBuilder<Drawable> glide = Glide.with(BBModuleManager.getContext()
                .getApplicationContext())
                .load(imageUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Under 1.5, the search scans widths i and heights j; only the inner loop breaks, so the
        // last match with the largest i wins. Phone ratio 1.0 gives 240 by 240 dp; ratio 0.75
        // gives j 240 and i 180.
        if (1.5 > ratio) {

            boolean isHasValue = false;
            for (int i = minWidth; i < benchmarkWidth; i++) {

                for (int j = mindHiehgt; j <= maxHiehgt; j++) {
                    if (i == (int) (j * ratio)) {
                        layoutParams.width = DensityUtils.dp2px(i);
                        layoutParams.height = DensityUtils.dp2px((float) j);
                        isHasValue = true;
                        break;
                    }
                }
            }
            // With no integer match in range, the minimum box of 135 by 155 dp (phone) is used
            // whatever the ratio.
            if (!isHasValue) {
                //宽高比以minWidth ,minHeight计算
                layoutParams.width = DensityUtils.dp2px(minWidth);
                layoutParams.height = DensityUtils.dp2px(mindHiehgt);
            }
        } else if (1.5 <= ratio && ratio <= 16 / 9f) {//以宽度为基准，高度按16:9计算
            layoutParams.width = DensityUtils.dp2px((float) benchmarkWidth);
            layoutParams.height = DensityUtils.dp2px(benchmarkWidth * 1f / (16 / 9f));
        } else {//以宽度为基准
            layoutParams.width = DensityUtils.dp2px((float) benchmarkWidth);
            layoutParams.height = DensityUtils.dp2px(benchmarkWidth * 1f / ratio);
        }
        //如果是竖向的，交换下宽高
        if (isPortrait && layoutParams.width > layoutParams.height) {
            int temp = layoutParams.width;
            layoutParams.width = layoutParams.height;
            layoutParams.height = temp;
        }

        //高度尺寸不应该超过屏幕的60%
        int maxHeight = (int) (ScreenUtils.getAppScreenHeight() * 0.6f);
        if (layoutParams.height > maxHeight) {
            layoutParams.width *= 0.6f;
            layoutParams.height *= 0.6f;
            L.d("JalnoRenAd_BbAd", "插屏广告图片高度尺寸超出最大值，修改后尺寸为 ，" + layoutParams.width + " ， height ： " + layoutParams.height);

        }
        //注意最右侧间距
        //基准线宽度
        int benchmarkContainsWidth = DensityUtils.dp2px(benchmarkWidth);
        // Inner width is the benchmark less the side margin on both sides: phone 276 - 2 × 15 =
        // 246 dp.
        int realImageShowContainsWidth = benchmarkContainsWidth - DensityUtils.dp2px(side * 2);

        L.d("JalnoRenAd_BbAd_View", "benchmarkWidth = " + benchmarkWidth + ", realImageShowContainsWidth = " + realImageShowContainsWidth + " ,containsWidth =" + benchmarkContainsWidth);

        // There are three cases. A width that fits inside the inner width is kept. A width between
        // the inner and the benchmark width is clamped to the inner width with the height
        // unchanged, so the aspect ratio shifts. A wider image keeps its width and gets corners
        // rounded with radius side.
        if (layoutParams.width <= realImageShowContainsWidth) {
            L.d("JalnoRenAd_BbAd_View", "图片宽度小于最右侧宽度");
        } else if (layoutParams.width > realImageShowContainsWidth && layoutParams.width <= benchmarkContainsWidth) {
            L.d("JalnoRenAd_BbAd_View", "重置宽度 ：原始宽度为" + layoutParams.width);
            layoutParams.width = realImageShowContainsWidth;
        } else {
            //切角
            L.d("JalnoRenAd_BbAd_View", "切角");
            RequestOptions options = new RequestOptions();
            GlideRoundedTransform roundTransform = new GlideRoundedTransform(BBModuleManager.getContext()
                    .getApplicationContext(), DensityUtils.dp2px(BBModuleManager.getContext(), side));
            // The corner flags passed here choose which corners the transform rounds.
            roundTransform.setNeedCorner(true, true, false, false);

            options.transform(roundTransform);
            glide.apply(options);
        }

        // Layout params are applied before the second load, so the drawable lands in a view that
        // is already sized.
        ivAd.setLayoutParams(layoutParams);

        // The second load uses the builder, with the corner transform only in the widest case, and
        // reports 50020 if it fails.
        glide.into(new BaseGlideTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.d("JalnoRenAd_BbAd_View", "插屏加载失败");
                }
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ivAd.setImageDrawable(resource);
            }
        });


    }


}
