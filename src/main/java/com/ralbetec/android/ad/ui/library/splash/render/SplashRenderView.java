/*
 * Renders a splash-screen native ad into an orientation-specific layout, filling either a video
 * slot or a single image and styling the call-to-action button. getLayoutRes records the
 * orientation in isLandScape, which the image resize later reads. showNative checks the ad bean,
 * chooses video or image, loads the first image through Glide and sizes the image view to the
 * bitmap's aspect ratio once it arrives. getClickViewList reads isXiaomiNativeAd and the placement
 * config to make either the whole page or only the action button clickable. Render failures go to
 * the listener as 50021 for a missing bean or content and 50020 for a missing or failed image.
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
import android.widget.RatingBar;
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
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.ad.ui.library.utils.UIUtil;
import com.ralbetec.android.ad.ui.library.utils.magiciv.MagicImageView;
import com.ralbetec.android.ad.ui.library.utils.magiciv.callback.LoadCallback;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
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
 * @desc 开屏广告视图
 */
public class SplashRenderView extends AdBaseNativeView {

    /**
     * Set only by getLayoutRes and read when the loaded bitmap is sized; it stays false if
     * getLayoutRes has not run.
     */
    private boolean isLandScape;


    private TextView tvTitle;
    private TextView tvDesc;
    private MagicImageView ivAction;
    private MagicImageView ivAdShakeView;

    private ImageView ivAd;
    private ImageView ivAdBackground;

    private RatingBar mRatingBar;

    private LinearLayout lyVideo;
    private LinearLayout lyVideoPlaceholder;

    /**
     * Binds the inflated layout's children to fields that every other method here reads, so those
     * fields are null until this runs.
     */
    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);
        tvTitle = (TextView) rootView.findViewById(R.id.ad_splash_tv_title);
        tvDesc = (TextView) rootView.findViewById(R.id.ad_splash_tv_desc);
        mRatingBar = (RatingBar) rootView.findViewById(R.id.ad_splash_rb_star);

        // No cast is needed here because findViewById's generic return type is inferred from the
        // field it is assigned to.
        ivAction = rootView.findViewById(R.id.ad_splash_iv_action);
        ivAdShakeView = (MagicImageView) rootView.findViewById(R.id.ad_shake_view);


        ivAd = (ImageView) rootView.findViewById(R.id.ad_splash_iv);
        ivAdBackground = (ImageView) rootView.findViewById(R.id.ad_splash_iv_bg);

        lyVideo = (LinearLayout) rootView.findViewById(R.id.ly_splash_video);
        lyVideoPlaceholder = (LinearLayout) rootView.findViewById(R.id.ly_splash_video_placeholder);

    }

    @Override
    public List<View> getClickViewList() {
        List<View> clickList = new ArrayList<>();
        // Same placement key 1 that the button-style branch of showNative reads, so both decisions
        // come from one config.
        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(1);
        {
            boolean splashFullScreenClick = config != null && config.splashFullScreenClick;
            if (BbAdShowManager.getInstance().isShowLog()){
                L.d("JalnoRenAd_BbAd_View", "getClickViewList splashFullScreenClick:" + splashFullScreenClick);
            }
            // isXiaomiNativeAd is assigned in showNative, so this reads whatever value showNative
            // last set. With no placement config, full-screen click is treated as off.
            if (isXiaomiNativeAd || splashFullScreenClick){
                //小米原生广告或全屏点击，整个页面点击
                clickList.add(ivAdBackground);
                clickList.add(ivAd);
                clickList.add(ivAction);
                // Image, background and video placeholder are all added so the page is clickable
                // whichever of ivAd or the placeholder showNative left visible.
                clickList.add(lyVideoPlaceholder);
            } else {
                // Without the Xiaomi flag or full-screen config, only the action button reacts to
                // clicks.
                clickList.add(ivAction);
            }
        }
        return clickList;
    }

    @Override
    public void showNative(AdParam.Native adParamNative, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener nativeViewCallback) {
        // The base class handles the shared setup first; the checks below only decide what this
        // view draws or reports.
        super.showNative(adParamNative, adNativeBean, container, nativeViewCallback);

        // A null bean or null content is reported as 50021 and returns before any view is touched.
        if (adNativeBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean contentBean = adNativeBean.getContent();
        if (contentBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        // When adUnit is null the flag is not reassigned and keeps its earlier value, which
        // getClickViewList then uses.
        if (adUnit != null){
            isXiaomiNativeAd = adNativeBean.getAdProviderType() == AdProviderType.XIAOMI && adUnit.getHybridType() == 1;
            L.debugWithTag("JalnoRenAd_BbAd_View", "isXiaomiNativeAd = " + isXiaomiNativeAd);
        }


        // Only download-app content goes through setElementStatusChange; other ads skip it.
        if (contentBean.isDownloadApp()) {
            setElementStatusChange(contentBean, true, container);
        }

        // Runs before the shake branch below, which only animates ivAdShakeView if that view is
        // visible at that point.
        shakeProcess(ivAdShakeView, adParamNative, adNativeBean);

        int bgResId = AdBackgroundColorUtils.getSplashBackgroundResource(container.getContext());
        ivAdBackground.setBackgroundResource(bgResId);

        //填充视频
        if (contentBean.isHasVideo()) {
            // Video ads show the placeholder and hide ivAd, and no image is loaded for them.
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            lyVideoPlaceholder.setVisibility(View.GONE);
            ivAd.setVisibility(View.VISIBLE);

            //填充图片
            String imgUrl = null;
            // Only the first image URL is used; a null or empty list leaves imgUrl null.
            if (contentBean.getImgList() != null && !contentBean.getImgList().isEmpty()) {
                imgUrl = contentBean.getImgList().get(0);
            }
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_View", "splash imgUrl url: " + imgUrl);
            }
            // A missing URL reports 50020 and returns, which also skips the action-button and
            // shake styling further down.
            if (TextUtils.isEmpty(imgUrl)) {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                }
                return;
            }

            // Glide calls this target back: a failed load reports 50020, a loaded bitmap is sized
            // and shown.
            BaseGlideTarget target = new BaseGlideTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (nativeViewCallback != null) {
                        nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                    }
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Restores the title and description text sizes once there is an image to
                    // show.
                    reLayout();
                    // Posted so ivAd has been measured; before layout getWidth and getHeight
                    // return 0 and the scale rate would be 0.
                    ivAd.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams params = ivAd.getLayoutParams();
                            if (isLandScape) {
                                if (PhoneUtil.isPad(BBModuleManager.getContext())) {
                                    //pad横屏，高度100%填充，宽度自适应
                                    float rate = (float) (ivAd.getHeight() - ivAd.getPaddingTop() - ivAd.getPaddingBottom()) / resource.getHeight();
                                    params.width = Math.round(resource.getWidth() * rate) + ivAd.getPaddingLeft() + ivAd.getPaddingRight();
                                } else {
                                    // Landscape phones fit the width the same way portrait does.
                                    float rate = (float) (ivAd.getWidth() - ivAd.getPaddingLeft() - ivAd.getPaddingRight()) / resource.getWidth();
                                    params.height = Math.round(resource.getHeight() * rate) + ivAd.getPaddingTop() + ivAd.getPaddingBottom();
                                }
                            } else {
                                //竖屏开屏，宽度100%填充，高度需要自适应处理
                                float rate = (float) (ivAd.getWidth() - ivAd.getPaddingLeft() - ivAd.getPaddingRight()) / resource.getWidth();
                                params.height = Math.round(resource.getHeight() * rate) + ivAd.getPaddingTop() + ivAd.getPaddingBottom();
                            }
                            // The new size is applied before the bitmap is set, so the image is
                            // drawn in the resized view.
                            ivAd.setLayoutParams(params);
                            ivAd.setImageBitmap(resource);
                        }
                    });
                }
            };

            // The same default drawable is used as placeholder and error image; the application
            // context keeps the request out of any activity lifecycle.
            int placeholderResId = R.drawable.ad_adimage_default;
            Glide.with(BBModuleManager.getContext().getApplicationContext())
                    .asBitmap()
                    .load(imgUrl)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .into(target);
        }


        // A provider-forced shake icon or a shake-triggered request turns the action button into
        // the static shake button.
        if (adNativeBean.isShakeIconForceProvided() || (adParamNative != null && adParamNative.isTriggeredByShake())) {
            //厂商强制提供了摇一摇;或者 支持摇一摇,点击按钮为静态效果
            L.debugWithTag("JalnoRenAd_BbAd_View", "厂商强制显示了摇一摇 或者 支持摇一摇,点击按钮为静态效果");
            ivAction.post(new Runnable() {
                @Override
                public void run() {
                    ivAction.setImageResource(R.drawable.ad_button_common_shake);
                }
            });

            // The shake animation loads only when the shake view is visible and the device is not
            // memory-limited; if the animation fails to load, the static shake icon is shown.
            if (ivAdShakeView != null && ivAdShakeView.getVisibility() == View.VISIBLE) {
                if (!UIUtil.needLimitMemoryUsage()) {
                    //非低端机器，显示摇一摇动效
                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,非低端设备，尝试加载动效");
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Raised above its siblings so the animation is not hidden behind the
                            // image or video.
                            ivAdShakeView.bringToFront();
                            ivAdShakeView.load("shake.svga", new LoadCallback() {
                                @Override
                                public void onFail(String erorMesage) {
                                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,22222222222");
                                    ivAdShakeView.setImageResource(R.drawable.ad_shake_icon);
                                }

                                @Override
                                public void onSuccess(String successMessage) {
                                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,1111111111111");
                                }
                            });
                        }
                    });
                } else {
                    L.debugWithTag("JalnoRenAd_BbAd_View", "仅UI,低端设备，不加载动效");
                }
            }
        } else {
            //不是强制摇一摇广告，已经UI占位
            //根据控制来处理是否显示点击效果
            ivAction.post(new Runnable() {
                @Override
                public void run() {
                    if (!UIUtil.needLimitMemoryUsage()) {
                        BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(1);
                        if (config != null) {
                            int buttonType = config.splashClickButtonType;
                            if (buttonType == 1) {
                                ivAction.load("splash_breathing.svga", new LoadCallback() {
                                    @Override
                                    public void onFail(String erorMesage) {
                                        ivAction.setImageResource(R.drawable.ad_button_common);
                                    }

                                    @Override
                                    public void onSuccess(String successMessage) {

                                    }
                                });
                            } else if (buttonType == 2) {
                                ivAction.load("splash_click_guide.svga", new LoadCallback() {
                                    @Override
                                    public void onFail(String erorMesage) {
                                        ivAction.setImageResource(R.drawable.ad_button_common);
                                    }

                                    @Override
                                    public void onSuccess(String successMessage) {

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

    /**
     * No separate creative view is provided.
     */
    @Override
    public View getCreativeView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        // Looked up in the root on every call rather than kept in a field.
        return rootView.findViewById(R.id.ad_splash_iv_sign);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return tvDesc;
    }

    @Override
    public List<ImageView> getImageViewList() {
        // Holds only ivAd, even for video ads where showNative has hidden it.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(ivAd);
        return imageViewList;
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public ViewGroup getVideoLayout() {
        // lyVideo is the video container; the placeholder that showNative shows or hides is a
        // separate layout.
        return lyVideo;
    }


    @Override
    public int getLayoutRes() {
        // Reads the configuration of the module context, not a particular activity, and as a side
        // effect records the result in isLandScape.
        int orientation = BBModuleManager.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
            return R.layout.ad_view_splash_landscape;
        } else {
            isLandScape = false;
            return R.layout.ad_view_splash_portrait;
        }
    }


    /**
     * Converts 27sp and 15sp to pixels and passes them with COMPLEX_UNIT_PX, so the sizes are not
     * scaled twice; it is called only after an image loads, so video ads keep the layout's text
     * sizes.
     */
    private void reLayout() {
        if (tvTitle != null) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(27));
        }

        if (tvDesc != null) {
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(15));
        }
    }
}
