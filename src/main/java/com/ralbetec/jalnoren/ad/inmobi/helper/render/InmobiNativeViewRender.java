/*
 * Renders an InMobi native ad into the host's native layout. The public prepare lets the base
 * class prepare first, then collects from the BaseNativeView the dislike view, creative view,
 * video container, image views and landing-page click views, and passes them to the private
 * prepare. That method drops null click views and defers inserting the InMobi video view until the
 * container has been laid out. It also wires every remaining click view to report the click and
 * open the landing page. Exceptions during preparation or video insertion reach the listener as
 * onAdRenderFail with code 50004.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.inmobi.ads.InMobiNative;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.inmobi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InmobiNativeViewRender extends BaseNativeViewRender {


    public InmobiNativeViewRender(AdParam.Native nativeParam) {
        super(nativeParam);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_inmobi_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup rootView, IBaseNativeViewListener baseNativeViewListener, int rootViewIndex) {
        try {
            // When checkNull returns true, the method returns without rendering and without
            // calling the listener.
            if (checkNull(activity, baseNativeView, adNativeBean, rootView, baseNativeViewListener)) {
                return;
            }
            super.prepare(activity, baseNativeView, adNativeBean, rootView, baseNativeViewListener, rootViewIndex);

            // The platform-wide context is preferred, and the root view's context is used only
            // when the platform has none.
            Context context = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : rootView.getContext();


            ImageView dislike = baseNativeView.getDislikeView();

            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            ViewGroup rootView1 = baseNativeView.getRootView();
            View creativeView = baseNativeView.getCreativeView();

            int renderType = adNativeBean.getMode();
            ViewGroup viewGroup = baseNativeView.getVideoLayout();

            List<View> creatives = new ArrayList<>();
            List<ImageView> images = baseNativeView.getImageViewList();

            if (creativeView != null) {
                creatives.add(creativeView);
            }
            List<View> clickViews = baseNativeView.getToLandingPageClickViewList();
            if (clickViews != null && !clickViews.isEmpty()) {
                // Landing-page click views are appended to the inherited mClickViewList, so the
                // null filtering and fallback in the private prepare change that shared list.
                mClickViewList.addAll(clickViews);
            }

            // The content object must be an InMobiNative; any other type fails the cast in the
            // private prepare and is reported as 50004 by the catch below.
            prepare(context, adNativeContentBean.getObject(), rootView1, dislike
                    , renderType, viewGroup, rootView, mClickViewList, creatives, images, getNativeViewCallback(baseNativeViewListener));
        } catch (Exception e) {
            LogUtil.e(() -> "InmobiNativeViewRender prepare", e);
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(50004
                        , CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private void prepare(Context context, final Object adObject, final ViewGroup rootView, View dislikeInformationLayout
            , int renderType, final ViewGroup videoLayout, final ViewGroup rootView1, List<View> clickViews, List<View> creativeViews, List<ImageView> imageViews
            , final IBaseNativeViewListener baseNativeViewListener) {
        InMobiNative inMobiNative = (InMobiNative) adObject;


        // Null entries are removed through the iterator, which avoids
        // ConcurrentModificationException and keeps setOnClickListener below from hitting a null
        // view.
        if (clickViews != null) {
            Iterator<View> iterable = clickViews.iterator();
            while (iterable.hasNext()) {
                View v = iterable.next();
                if (v == null) {
                    iterable.remove();
                }
            }
        }

        if (videoLayout != null) {
            changeVideoAndImageVisible(imageViews, videoLayout, clickViews, true);
            // With no usable click view, the video container becomes the only click target, so the
            // ad stays clickable.
            if (clickViews.isEmpty()) {
                clickViews.add(videoLayout);
            }
            // Before layout the container's width is zero, so the primary view is requested only
            // once a layout pass has given the container its real width.
            ViewTreeObserver vto = videoLayout.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // The listener removes itself first so it runs once; otherwise each later
                        // layout pass would add another video view.
                        videoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View videoView = inMobiNative.getPrimaryViewOfWidth(context, null, rootView, videoLayout.getWidth());
                        videoLayout.addView(videoView);
                    } catch (Exception e) {
                        // A failure here leaves the layout without video and is reported through
                        // the render-fail callback.
                        e.printStackTrace();
                        if (baseNativeViewListener != null) {
                            baseNativeViewListener.onAdRenderFail(50004
                                    , CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
                        }
                    }
                }
            };
            vto.addOnGlobalLayoutListener(listener);
        } else {
            changeVideoAndImageVisible(imageViews, videoLayout, clickViews, false);
        }


        if (clickViews != null && !clickViews.isEmpty()) {
            for (View v : clickViews) {

                v.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inMobiNative.reportAdClickAndOpenLandingPage();
                    }
                }));
            }
        }
    }


}
