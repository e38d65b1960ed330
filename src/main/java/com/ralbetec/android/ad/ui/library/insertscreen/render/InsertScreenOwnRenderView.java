/*
 * Renders a self-hosted interstitial ad as one image with a close button, built on BaseNativeView.
 * onRootViewCreate binds the image and close views from the inflated layout, and the list getters
 * give them to the base class as click, close and image targets. showNative checks the bean, its
 * content and the first image URL, reporting a failure code on any gap, then loads the image with
 * Glide. When the image arrives, it is scaled to fit a box bounded by a standard size and by the
 * screen minus a density-based padding, and written to the image's layout params.
 */
package com.ralbetec.android.ad.ui.library.insertscreen.render;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：自有插屏，广告请求元素布局
 */
public class InsertScreenOwnRenderView extends BaseNativeView {
    /**
     * Both views are set only in onRootViewCreate, so the list getters below hold null entries if
     * called before it.
     */
    private ImageView ivClose;
    private ImageView ivAd;

    /**
     * The ad image is the only clickable view; the close button is handed over separately through
     * getCloseViewList.
     */
    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        list.add(ivAd);
        return list;
    }

    @Override
    public List<View> getCloseViewList() {
        List<View> list = new ArrayList<>();
        list.add(ivClose);
        return list;
    }

    /**
     * This layout has no description, dislike, creative, icon, title or video slot, so these
     * getters return null.
     */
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

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return null;
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();
        list.add(ivAd);
        return list;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_native_insert_image;
    }

    /**
     * Looked up on each call from the inherited rootView, so it yields a view only once the root
     * view exists.
     */
    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_insert_iv_sign);
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        // The super call runs first so the base class handles the inflated root before this class
        // reads its children.
        super.onRootViewCreate(rootView);
        ivAd = rootView.findViewById(R.id.ad_insert_iv);
        ivClose = rootView.findViewById(R.id.ad_insert_iv_close);
    }

    @Override
    public void showNative(AdParam.Native adParam,
                           AdNativeBean bean,
                           ViewGroup adView,
                           final IBaseNativeViewListener nativeViewCallback) {
        // The base class is called before any checks, so it sees even a null bean; a missing bean
        // or content then reports 50021 and stops.
        super.showNative(adParam, bean, adView, nativeViewCallback);
        if (bean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021,
                        CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        AdNativeContentBean content = bean.getContent();
        if (content == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021,
                        CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        // Only the first image in the list is used; a null or empty list, or an empty first URL,
        // reports 50020.
        String imgUrl = null;
        if (content.getImgList() != null && !content.getImgList().isEmpty()) {
            imgUrl = content.getImgList().get(0);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50020,
                        CoreErrorCode.getErrorMessage(50020));
            }
            return;
        }
        // A Glide load failure reports the same 50020 code as a missing URL; on success the
        // drawable is shown only once onResourceReady sets it.
        BaseGlideTarget<Drawable> glideTarget = new BaseGlideTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.d("JalnoRenAd_BbAd_View", "自有插屏加载失败");
                }
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020,
                            CoreErrorCode.getErrorMessage(50020));
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAd.getLayoutParams();
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // Example on a phone at density 3 with a 1080x2340 screen, if dp2px gives 1296 and
                // 1800 px here: padding is 107, so the screen allowance is 1080-321=759 wide and
                // 2340-402=1938 high, and the box becomes 759x1800.
                int standardWidth = DensityUtils.dp2px(432f);
                int standardHeight = DensityUtils.dp2px(600f);
                float density = DensityUtils.getDensity();
                int padding;
                if (density< 1.7) {
                    padding = 67;
                } else if (density < 2) {
                    padding = 87;
                } else {
                    padding = 107;
                }
                // Tablets get a square 343dp box and a larger padding whatever the density.
                boolean IsPad = PhoneUtil.isPad(BBModuleManager.getContext());
                if (IsPad) {
                    standardWidth = DensityUtils.dp2px(343f);
                    standardHeight = DensityUtils.dp2px(343f);
                    padding = 149;
                }
                // Limit the image to the screen size minus the padding
                int stWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(padding);
                int stHeight = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(padding + 27);
                int tempWidth = standardWidth > stWidth ? stWidth : standardWidth;
                int tempHeight = standardHeight > stHeight ? stHeight : standardHeight;
                float ratio;
                // The longer side is scaled to fill its bound first; a 600x900 image gets ratio
                // 1800/900=2.0 and becomes 1200x1800.
                if (width >= height) {
                    ratio = tempWidth * 1.0f / width;
                } else {
                    ratio = tempHeight * 1.0f / height;
                }
                // Android reports -1 for a drawable without an intrinsic size, which would give a
                // negative ratio, so the natural size is kept instead.
                if (ratio <= 0) {
                    ratio = 1;
                }
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.debugWithTag("JalnoRenAd_BbAd_View", "ratio :" + ratio +
                            ", maxWidth :" + tempWidth + ", maxHeight :" + tempHeight + ",  " + width + "____" + height);
                }
                int tempwidth = (int) (width * ratio);
                int tempheight = (int) (height * ratio);
                // These two passes shrink whichever side still overflows while keeping the aspect;
                // in the example the width 1200 exceeds 759, so ratio 0.6325 gives roughly
                // 759x1138.
                if (tempheight > tempHeight) {
                    ratio = tempHeight * 1.0f / tempheight;
                    tempwidth = (int) (tempwidth * ratio);
                    tempheight = (int) (tempheight * ratio);
                }
                if (tempwidth > tempWidth) {
                    ratio = tempWidth * 1.0f / tempwidth;
                    tempwidth = (int) (tempwidth * ratio);
                    tempheight = (int) (tempheight * ratio);
                }
                // The params were cast to RelativeLayout.LayoutParams, so the image must sit
                // directly inside a RelativeLayout in the layout file.
                params.width = tempwidth;
                params.height = tempheight;
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.debugWithTag("JalnoRenAd_BbAd_View", "修改后 width :" + tempwidth + ", height :" + tempheight);
                }
                ivAd.setLayoutParams(params);
                ivAd.setImageDrawable(resource);
            }
        };
        // The application context keeps the request from being tied to an activity; the default
        // drawable is given as both placeholder and error image.
        Glide.with(BBModuleManager.getContext().getApplicationContext())
                .load(imgUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .into(glideTarget);
    }

}
