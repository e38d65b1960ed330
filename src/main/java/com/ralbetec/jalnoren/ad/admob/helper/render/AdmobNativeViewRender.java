package com.ralbetec.jalnoren.ad.admob.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

/**
 * Hooks an Admob NativeAd into a BaseNativeView. Admob counts impressions and clicks only on asset
 * views inside a NativeAdView that holds the ad, so the ad's root view is moved into one, in its
 * own place; the events then reach AdmobNativeHelper's AdListener.
 */
public class AdmobNativeViewRender extends BaseNativeViewRender {

    public AdmobNativeViewRender(AdParam.Native nativeParam) {
        super(nativeParam);
    }

    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup rootView, IBaseNativeViewListener baseNativeViewListener, int rootViewIndex) {
        try {
            if (checkNull(activity, baseNativeView, adNativeBean, rootView, baseNativeViewListener)) {
                return;
            }
            super.prepare(activity, baseNativeView, adNativeBean, rootView, baseNativeViewListener, rootViewIndex);
            // Throws if the content object is not a NativeAd; reported below as 50004.
            NativeAd nativeAd = (NativeAd) adNativeBean.getContent().getObject();
            Context context = rootView.getContext();

            NativeAdView nativeAdView = wrap(context, baseNativeView.getRootView());
            nativeAdView.setHeadlineView(baseNativeView.getTitleView());
            nativeAdView.setBodyView(baseNativeView.getDescView());
            nativeAdView.setIconView(baseNativeView.getIconView());
            List<View> clickViews = baseNativeView.getToLandingPageClickViewList();
            if (clickViews != null) {
                mClickViewList.addAll(clickViews);
                if (!clickViews.isEmpty()) {
                    nativeAdView.setCallToActionView(clickViews.get(0));
                }
            }

            // The video plays in the video layout only when the ad has video; otherwise the images
            // show.
            ViewGroup videoLayout = baseNativeView.getVideoLayout();
            MediaContent mediaContent = nativeAd.getMediaContent();
            boolean showVideo = videoLayout != null && mediaContent != null && mediaContent.hasVideoContent();
            if (showVideo) {
                MediaView mediaView = new MediaView(context);
                videoLayout.removeAllViews();
                videoLayout.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mediaView.setMediaContent(mediaContent);
                nativeAdView.setMediaView(mediaView);
            }
            changeVideoAndImageVisible(baseNativeView.getImageViewList(), videoLayout, mClickViewList, showVideo);
            nativeAdView.setNativeAd(nativeAd);
        } catch (Exception e) {
            LogUtil.e(() -> "AdmobNativeViewRender prepare", e);
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    /**
     * Puts the ad's root view into a NativeAdView that takes the root's place and size in its
     * parent. A root already wrapped (an earlier prepare) keeps its NativeAdView.
     */
    private NativeAdView wrap(Context context, ViewGroup adRoot) {
        ViewParent parent = adRoot.getParent();
        if (parent instanceof NativeAdView) {
            return (NativeAdView) parent;
        }
        NativeAdView nativeAdView = new NativeAdView(context);
        ViewGroup.LayoutParams lp = adRoot.getLayoutParams();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(adRoot);
            group.removeView(adRoot);
            group.addView(nativeAdView, index, lp);
        }
        nativeAdView.addView(adRoot, lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(lp.width, lp.height));
        return nativeAdView;
    }
}
