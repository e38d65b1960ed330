/*
 * Renders an image-only floating ad. It binds the image, background and close views from its
 * layout. In showNative it checks the ad data, loads the first image URL with Glide and shows the
 * root layout only once that image has loaded. Each failure is reported through onAdRenderFail and
 * leaves the root invisible. After the reveal animation ends, the close button's visibility
 * follows the placement config looked up with 64, the same number InterFloatITimerManager returns
 * from getAdPlaceType.
 */
package com.ralbetec.android.ad.ui.library.buoy.render;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.AnimationUtil;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.util.ArrayList;
import java.util.List;

public class BuoyOwnRenderView extends BaseNativeView {

    /**
     * Image view the ad picture is loaded into; like the other view fields it stays null until
     * onRootViewCreate runs.
     */
    private ImageView ivAd;
    private RelativeLayout rlBackground;
    private ImageView ivClose;

    @Override
    public int getLayoutRes() {
        return R.layout.ad_view_own_buoy;
    }

    @Override
    public List<View> getCloseViewList() {
        // A new list is built on each call and holds only ivClose, so it holds null if called
        // before onRootViewCreate.
        List<View> viewList = new ArrayList<>();
        viewList.add(ivClose);
        return viewList;
    }

    @Override
    public List<View> getClickViewList() {
        // Both the picture and its background container are listed, so either area counts as a
        // click target.
        List<View> viewList = new ArrayList<>();
        viewList.add(ivAd);
        viewList.add(rlBackground);
        return viewList;
    }

    @Override
    public ImageView getDislikeView() {
        // No dislike view is bound here; the icon, title, description, creative and video getters
        // below also return null.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        // Looked up from the inherited rootView on each call rather than kept in a field.
        return rootView.findViewById(R.id.ad_buoy_iv_sign);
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
    public TextView getDescView() {
        return null;
    }

    @Override
    public View getCreativeView() {
        return null;
    }

    @Override
    public ViewGroup getVideoLayout() {
        return null;
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);
        // The three ids must exist in ad_view_own_buoy, since findViewById returns null for a
        // missing id and the field would stay null.
        ivAd = rootView.findViewById(R.id.ad_buoy_iv);
        rlBackground = rootView.findViewById(R.id.ad_buoy_rl);
        ivClose = rootView.findViewById(R.id.ad_buoy_iv_close);
    }

    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, final ViewGroup rootViewLayout, final IBaseNativeViewListener nativeViewCallback) {
        super.showNative(adParam, adNativeBean,rootViewLayout, nativeViewCallback);
        // Hidden before any check, so every early return below leaves nothing on screen.
        rootViewLayout.setVisibility(View.INVISIBLE);
        if (adNativeBean == null) {
            if (nativeViewCallback != null) {
                // A missing bean and a missing content block both report 50021, while image
                // problems report 50020.
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        if (adNativeContentBean == null) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }

        // Only the first entry of the image list is used; a null or empty list gives a null URL,
        // which the empty check then rejects.
        final String imgUrl = adNativeContentBean.getImgList() == null || adNativeContentBean.getImgList().isEmpty() ? null : adNativeContentBean.getImgList().get(0);

        if (TextUtils.isEmpty(imgUrl)) {
            if (nativeViewCallback != null) {
                nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
            }
            return;
        }
        // The application context keeps the load independent of any activity's lifecycle; the
        // default ad drawable shows while loading and on error.
        Glide.with(AppContextHolder.getContext()).load(imgUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (nativeViewCallback != null) {
                            nativeViewCallback.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                        // Returning false lets Glide still put the error drawable into ivAd,
                        // though the root stays invisible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The layout is revealed only here, so the ad never appears without its
                        // picture.
                        rootViewLayout.setVisibility(View.VISIBLE);
                        int buoyWidth = 320;
                        int buoyHeight = 50;
                        // The size pair is 320 by 50 by default and 448 by 70 when PhoneUtil.isPad
                        // reports a tablet; the pair goes to AnimationUtil with 3 and 500L.
                        if (PhoneUtil.isPad(AppContextHolder.getContext())) {
                            buoyWidth = 448;
                            buoyHeight = 70;
                        }
                        //展示动画
                        AnimationUtil.loadAnimation(rootViewLayout, 3, buoyWidth, buoyHeight, 500L, new AnimationUtil.AnimationInterface() {
                            @Override
                            public void onAnimationEnd() {
                                //按照关闭逻辑设置关闭按钮的显隐
                                BPlacementConfig config = BbAdShowManager.getInstance().getCurrentPlacementConfig(64);
                                // With no config the close button keeps the visibility the layout
                                // gives it; otherwise nativeShowClose picks VISIBLE or GONE, and
                                // GONE also frees its space.
                                if (config != null) {
                                    ivClose.setVisibility(config.nativeShowClose ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                        // False keeps Glide's default step of setting the loaded drawable into
                        // ivAd.
                        return false;
                    }
                })
                .into(ivAd);
    }

}
