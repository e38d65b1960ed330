/*
 * Renders a native ad into the ad_view_sleep_own layout, picking one of three display paths from
 * the ad bean's mode. showNative checks the bean and its content, then dispatches. The group-audio
 * path shows a cover image with no logo or bottom bar. The large-video path paints the video's
 * first frame behind the image view. The default path shows either the video placeholder or a
 * Glide-loaded first image, plus logo and bottom bar. Each path reads placement config 47 to
 * decide whether the close button shows. initVideoPlayView and getVideoLayout hand the video
 * container to the caller; getVideoLayout depends on the value passed to setMode.
 */
package com.ralbetec.android.ad.ui.library.sleep.render;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

public class SleepOwnRenderView extends BaseNativeView {

    /**
     * Main creative image. It shows the loaded image in the default and audio paths, and carries
     * the first video frame as its background in the large-video path.
     */
    private ImageView ivAd;
    private ImageView ivClose;
    private ImageView ivLogoView;

    /**
     * Container that initVideoPlayView fills with a TextureView. getVideoLayout also returns it,
     * unless the mode field is 4.
     */
    private LinearLayout lyVideo;

    /**
     * Bottom bar. In the default path it is shown exactly when the logo is shown; the audio and
     * video paths always hide it.
     */
    private RelativeLayout rlBackground;
    /**
     * Placeholder made visible in place of ivAd whenever the ad has video or initVideoPlayView
     * sets up a surface.
     */
    private LinearLayout lyVideoPlaceholder;

    /**
     * Cached surface that initVideoPlayView reuses for as long as it reports itself available.
     */
    private TextureView videoTextureView;

    //请求广告类型
    private int mode;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_sleep_own;
    }

    /**
     * This layout exposes no title, creative, description, icon or dislike view; each of these
     * getters returns null.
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
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getDislikeView() {
        return null;
    }

    /**
     * The image, bottom bar and video placeholder become click targets only when placement config
     * 47 exists. Otherwise the list is empty rather than null. Entries are null if
     * onRootViewCreate has not run yet.
     */
    @Nullable
    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        BPlacementConfig configWrapper = BbAdShowManager.getInstance()
                .getCurrentPlacementConfig(47);
        if (configWrapper != null) {
            list.add(ivAd);
            list.add(rlBackground);
            list.add(lyVideoPlaceholder);
        }
        return list;
    }

    /**
     * Close is the only dismiss target, though showNative may hide it when the config turns it
     * off.
     */
    @Nullable
    @Override
    public List<View> getCloseViewList() {
        List<View> list = new ArrayList<>();
        list.add(ivClose);
        return list;
    }

    @Nullable
    @Override
    public List<ImageView> getImageViewList() {
        List<ImageView> list = new ArrayList<>();
        list.add(ivAd);
        return list;
    }

    @Override
    public ImageView getLogoView() {
        return ivLogoView;
    }

    /**
     * Must run before showNative and initVideoPlayView. Both dereference ivAd, ivClose and
     * lyVideoPlaceholder without null checks.
     */
    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);
        ivAd = rootView.findViewById(R.id.ad_sleep_iv);
        rlBackground = rootView.findViewById(R.id.ad_sleep_bottom_layout);
        lyVideo = rootView.findViewById(R.id.ly_sleep_video);
        lyVideoPlaceholder = rootView.findViewById(R.id.ly_sleep_video_placeholder);
        ivClose = rootView.findViewById(R.id.ad_sleep_iv_close);
        ivLogoView = rootView.findViewById(R.id.ad_sleep_iv_sign);
    }

    private void setViewEnable(View view) {
        if (view != null) {
            view.setClickable(true);
            view.setFocusable(true);
        }
    }

    /**
     * Reports 50021 when content is null, or 50020 when an image ad has no usable first URL.
     * Otherwise it shows the video placeholder or the image, then applies the close-button, logo
     * and bottom-bar rules.
     */
    private void showDefault(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adContainer,
            IBaseNativeViewListener adNativeCallback) {
        AdNativeContentBean adData = adNativeBean.getContent();
        if (null == adData) {
            if (null != adNativeCallback) {
                adNativeCallback
                        .onAdRenderFail(50021, CoreErrorCode
                                .getErrorMessage(50021));
            }
            return;
        }
        // The video branch only swaps visibility and loads no media; the playback surface comes
        // from initVideoPlayView.
        if (adData.isHasVideo()) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setVisibility(View.VISIBLE);
            lyVideoPlaceholder.setVisibility(View.GONE);
            String imageUrl = null;
            // Only the first URL is used. A null or empty list leaves imageUrl null, which the
            // isEmpty check treats like an empty string.
            if (null != adData.getImgList() && !adData.getImgList().isEmpty()) {
                imageUrl = adData.getImgList().get(0);
            }
            if (TextUtils.isEmpty(imageUrl)) {
                if (null != adNativeCallback) {
                    adNativeCallback
                            .onAdRenderFail(50020,
                                    CoreErrorCode
                                            .getErrorMessage(50020));
                }
                // Returning here skips the close, logo and bottom-bar setup below, so those views
                // keep whatever visibility they had.
                return;
            } else {
                // Center-crop fills ivAd. The default drawable shows while loading and on error,
                // and the listener also reports 50020 when the load fails.
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
                Glide.with(BBModuleManager.getContext())
                        .load(imageUrl)
                        .apply(requestOptions)
                        .placeholder(R.drawable.ad_adimage_default)
                        .error(R.drawable.ad_adimage_default)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
                                if (null != adNativeCallback) {
                                    adNativeCallback
                                            .onAdRenderFail(50020,
                                                    CoreErrorCode
                                                            .getErrorMessage(50020));
                                }
                                // Returning false lets Glide still put the error drawable into
                                // ivAd.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide set the loaded drawable on ivAd
                                // itself.
                                return false;
                            }
                        })
                        .into(ivAd);
            }
        }

        // Close visibility follows nativeShowClose. When the config is missing, the button's
        // visibility is left as it was.
        BPlacementConfig configWrapper = BbAdShowManager.getInstance()
                .getCurrentPlacementConfig(47);
        if (configWrapper != null) {
            ivClose.setVisibility(configWrapper.nativeShowClose ? View.VISIBLE : View.GONE);
        }
        // The logo starts from the request's showLogo flag, but own-inventory data overrides it.
        // isShowMark 1 shows the logo and any other value hides it, so isShowMark 0 hides it even
        // when adParam asks for it.
        boolean nativeShowLogo = adParam.isShowLogo();
        if (adNativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData) {
            AdPlacement.AdUnit.AdOwnData adOwnData = (AdPlacement.AdUnit.AdOwnData)
                    adNativeBean.getContent().getObject();
            nativeShowLogo = 1 == adOwnData.isShowMark;
        }

        if (null != ivLogoView) {
            ivLogoView.setVisibility(nativeShowLogo ? View.VISIBLE : View.GONE);
        }
        // Here the bottom bar is tied to the logo alone, so hiding the logo also hides the bar.
        if (nativeShowLogo) {
            if (null != rlBackground) {
                rlBackground.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != rlBackground) {
                rlBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 分组音频显示，默认图片作为封面
     */
    private void showGroupAudio(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adContainer,
            IBaseNativeViewListener adNativeCallback) {
        // In this mode the logo and bottom bar are always hidden; only the cover image and the
        // config-driven close button can show.
        if (null != ivLogoView) {
            ivLogoView.setVisibility(View.GONE);
        }
        if (null != ivAd) {
            ivAd.setVisibility(View.VISIBLE);
            // The cover loads only when ivAd was bound.
            loadAdCover(adNativeBean, adNativeCallback);
        }

        if (null != rlBackground) {
            rlBackground.setVisibility(View.GONE);
        }

        BPlacementConfig configWrapper = BbAdShowManager.getInstance()
                .getCurrentPlacementConfig(47);
        if (configWrapper != null) {
            ivClose.setVisibility(configWrapper.nativeShowClose ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the first image URL into ivAd. Without a URL it falls back to getImagePlaceHolderRes
     * for the bean's mode instead of reporting failure, unlike showDefault. adData is dereferenced
     * directly, relying on showNative's content check.
     */
    private void loadAdCover(AdNativeBean adNativeBean, IBaseNativeViewListener adNativeCallback) {
        AdNativeContentBean adData = adNativeBean.getContent();
        String imageUrl = null;
        if (null != adData.getImgList() && !adData.getImgList().isEmpty()) {
            imageUrl = adData.getImgList().get(0);
        }

        if (TextUtils.isEmpty(imageUrl)) {
            ivAd.setImageResource(getImagePlaceHolderRes(adNativeBean.getMode()));
            return;
        }

        BaseRequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
        Glide.with(BBModuleManager.getContext())
                .load(imageUrl)
                .apply(requestOptions)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        if (null != adNativeCallback) {
                            adNativeCallback
                                    .onAdRenderFail(50020,
                                            CoreErrorCode
                                                    .getErrorMessage(50020));
                        }
                        // false keeps Glide's own handling, so the error drawable still reaches
                        // ivAd.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivAd);
    }

    /**
     * 显示大视频
     */
    private void showLargeVideo(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adContainer,
            IBaseNativeViewListener adNativeCallback) {
        if (null != ivLogoView) {
            ivLogoView.setVisibility(View.GONE);
        }
        // The frame goes in as the background, so any image drawable already set on ivAd is drawn
        // on top of it.
        if (null != ivAd) {
            ivAd.setVisibility(View.VISIBLE);
            //取视频第一帧做为背景
            String videoPath = adNativeBean.getContent().getMaterialUrl();
            // The frame is read from the local path VideoUtil derives from the material URL, not
            // from the URL itself. Content is dereferenced without a check because showNative
            // already filtered null content.
            Bitmap scaledBitmap = VideoUtil.getFrameAtFirstTime(
                    VideoUtil.getVideoDownloadPathOkHttp(BBModuleManager.getContext(), videoPath));
            Drawable bitmapDrawable = new BitmapDrawable(ivAd.getContext().getResources(), scaledBitmap);
            ivAd.setBackground(bitmapDrawable);
        }

        if (null != rlBackground) {
            rlBackground.setVisibility(View.GONE);
        }

        BPlacementConfig configWrapper = BbAdShowManager.getInstance()
                .getCurrentPlacementConfig(47);
        if (configWrapper != null) {
            ivClose.setVisibility(configWrapper.nativeShowClose ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls super first, then stops with 50021 on a null bean or content. Otherwise it dispatches
     * on the bean's mode. That mode is separate from the mode field, which getVideoLayout reads.
     */
    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adContainer,
            IBaseNativeViewListener adNativeCallback) {
        super.showNative(adParam, adNativeBean, adContainer, adNativeCallback);
        if (null == adNativeBean || null == adNativeBean.getContent()) {
            if (null != adNativeCallback) {
                adNativeCallback
                        .onAdRenderFail(50021, CoreErrorCode
                                .getErrorMessage(50021));
            }
            return;
        }
        switch (adNativeBean.getMode()) {
            case 7:
                //分组音频
                showGroupAudio(adParam, adNativeBean, adContainer, adNativeCallback);
                break;
            case 4:
                //大视频
                showLargeVideo(adParam, adNativeBean, adContainer, adNativeCallback);
                break;
            // Every mode other than 7 and 4, including unknown ones, falls through to the default
            // path.
            default:
                showDefault(adParam, adNativeBean, adContainer, adNativeCallback);
                break;
        }
    }

    /**
     * Returns a TextureView inside lyVideo. An available cached one is reused; otherwise lyVideo
     * is cleared and a new match-parent TextureView is added. Returns null only when lyVideo is
     * unbound, and in that case no visibility is changed. Both other outcomes show the placeholder
     * and hide ivAd.
     */
    public TextureView initVideoPlayView() {
        if (null != videoTextureView && videoTextureView.isAvailable()) {
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
            return videoTextureView;
        }
        if (null != lyVideo) {
            // Clearing first drops a stale TextureView whose surface is unavailable, so the
            // container never holds two.
            lyVideo.removeAllViews();
            lyVideoPlaceholder.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.GONE);
        } else {
            return null;
        }
        videoTextureView = new TextureView(lyVideo.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoTextureView.setLayoutParams(lp);
        lyVideo.addView(videoTextureView);
        return videoTextureView;
    }

    /**
     * The check reads the field written by setMode, not the bean's mode. The field defaults to 0,
     * so this returns lyVideo until setMode(4) is called.
     */
    @Override
    public ViewGroup getVideoLayout() {
        //大视频模式不使用视频布局
        if (4 == mode) {
            return null;
        }
        return lyVideo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
