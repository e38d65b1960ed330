/*
 * Renders a splash ad in a portrait or landscape layout, chosen when the layout resource is
 * requested. showNative checks the ad, updates an inherited provider flag that getClickViewList
 * reads, and passes download-app content to an inherited status handler. It then shows either the
 * video placeholder or one rounded-corner image. When the image arrives, the title and description
 * text sizes are reset. The clickable set depends on both the placement config and the flag set in
 * showNative, so it reflects the current ad only after showNative has run.
 */
package com.ralbetec.android.ad.ui.library.splash.render;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.ui.library.AdBaseNativeView;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.BaseGlideTarget;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

public class AppletsSplashRenderView extends AdBaseNativeView {

    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView ivAction;
    private ImageView ivAd;
    private LinearLayout lyVideoPlaceholder;
    private LinearLayout lyVideo;
    /**
     * Set as a side effect of getLayoutRes, from the orientation at the time the layout is chosen.
     */
    private boolean isLandScape;
    private ImageView ivAdBackground;


    @Override
    public int getLayoutRes() {

        // Orientation is read from the module context's current configuration, so rotating later
        // does not swap the layout already inflated.
        if (BBModuleManager.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
            return R.layout.ad_view_splash_applets_landscape;
        } else {
            isLandScape = false;
            return R.layout.ad_view_splash_applets_portrait;
        }
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);

        tvTitle = (TextView) rootView.findViewById(R.id.ad_splash_tv_title);
        tvDesc = (TextView) rootView.findViewById(R.id.ad_splash_tv_desc);
        ivAction = (ImageView) rootView.findViewById(R.id.ad_splash_iv_action);
        ivAd = (ImageView) rootView.findViewById(R.id.ad_splash_iv);
        ivAdBackground = (ImageView) rootView.findViewById(R.id.ad_splash_iv_bg);
        lyVideo = (LinearLayout) rootView.findViewById(R.id.ly_splash_video);
        lyVideoPlaceholder = (LinearLayout) rootView.findViewById(R.id.ly_splash_video_placeholder);
    }

    /**
     * Sizes are given in pixels converted from sp, here 27 for the title and 15 for the
     * description. The null checks guard against a layout that lacks either view.
     */
    private void reLayout() {
        if (tvTitle != null) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(27));
        }
        if (tvDesc != null) {
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(15));
        }
    }

    @Override
    public ViewGroup getVideoLayout() {
        return lyVideo;
    }

    @Override
    public ImageView getLogoView() {
        // Looked up on each call, not cached like the other views.
        return rootView.findViewById(R.id.ad_splash_iv_sign);
    }

    @Override
    public ImageView getIconView() {
        // The icon, dislike and creative getters return null, while title and description are the
        // cached text views.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public TextView getDescView() {
        return tvDesc;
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
    public List<View> getClickViewList() {
        // With no placement config the list stays empty, unlike the other splash renderer, which
        // still adds the action button.
        List<View> views = new ArrayList<>();
        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(49);
        if(config != null){
            boolean splashFullScreenClick = config.splashFullScreenClick;
            if(BbAdShowManager.getInstance().isShowLog()){
                L.d("JalnoRenAd_BbAd_View", "getClickViewList splashFullScreenClick:" + splashFullScreenClick);
            }
            // The flag tested here is set in showNative. Either condition makes the whole ad area
            // clickable.
            if(isXiaomiNativeAd|| splashFullScreenClick){
                views.add(ivAdBackground);
                views.add(ivAd);
                // The action button is added without checking its visibility.
                views.add(ivAction);
                views.add(lyVideoPlaceholder);
            } else {
                views.add(ivAction);
            }
        }
        return views;
    }

    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> views = new ArrayList<>();
        views.add(ivAd);
        return views;
    }

    @Override
    public void showNative(AdParam.Native param, AdNativeBean ad, ViewGroup adViewGroup, IBaseNativeViewListener nativeViewCallback) {
        super.showNative(param, ad, adViewGroup, nativeViewCallback);

        if(ad == null){
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021,CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adContent = ad.getContent();
        if(adContent == null){
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021,CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        // When adUnit is null the flag keeps whatever value an earlier call left.
        if(adUnit != null){
            if(ad.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1){
                isXiaomiNativeAd = true;
            } else {
                isXiaomiNativeAd = false;
            }

            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);
        }

        // Only download-app content triggers the inherited status update, with true passed for
        // this view group.
        if (adContent.isDownloadApp()) {
            setElementStatusChange(adContent, true, adViewGroup);
        }

        // Video ads make no image request, so neither reLayout nor the 50020 report can happen on
        // this path.
        if (adContent.isHasVideo()) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceholder.setVisibility(View.GONE);
            String imgUrl = null;
            // Only the first image URL is used.
            if (adContent.getImgList() != null && !adContent.getImgList().isEmpty()) {
                imgUrl = adContent.getImgList().get(0);
            }

            if(BbAdShowManager.getInstance().isShowLog()){
                L.d("JalnoRenAd_BbAd_View", "splash imgUrl url: " + imgUrl);
            }

            // A null or empty URL skips loading and is reported as 50020.
            if (!TextUtils.isEmpty(imgUrl)) {
                // Corners are rounded with a 12 dp radius, converted through the platform-level
                // DensityUtils. WEBP sets the format Glide uses when encoding the transformed
                // image.
                RequestOptions options = new RequestOptions()
                        .transform(new RoundedCorners(com.ralbetec.android.util.DensityUtils.dp2px(BBModuleManager.getContext().getApplicationContext(), 12)))
                        .placeholder(R.drawable.ad_adimage_default).error(R.drawable.ad_adimage_default)
                        .encodeFormat(Bitmap.CompressFormat.WEBP);

                IBaseNativeViewListener finalNativeViewCallback = nativeViewCallback;
                BaseGlideTarget target = new BaseGlideTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (finalNativeViewCallback != null) {
                            finalNativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Text sizes are reset only after a successful image load, so a failed
                        // load leaves the layout's own sizes.
                        reLayout();
                        ivAd.setImageDrawable(resource);
                    }
                };

                // Loading through the application context keeps the request independent of any
                // Activity lifecycle.
                Glide.with(BBModuleManager.getContext().getApplicationContext()).load(imgUrl).apply(options)
                        .into(target);
            } else {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
            }
        }
    }
}
