package com.ralbetec.android.ad.ui.library.exitscreen.render;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The exit-screen ad: the ad's picture, title and text over the page, with a close button and the
 * button that leaves the app (onExit).
 */
public class ExitScreenRenderView extends BaseNativeView {

    private final View.OnClickListener onExit;
    private ImageView ivAd;
    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView ivClose;

    public ExitScreenRenderView(View.OnClickListener onExit) {
        this.onExit = onExit;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_ui_view_exit_screen;
    }

    @Override
    public void onRootViewCreate(ViewGroup rootView) {
        super.onRootViewCreate(rootView);
        ivAd = rootView.findViewById(R.id.ad_ui_exit_iv);
        tvTitle = rootView.findViewById(R.id.ad_ui_exit_tv_title);
        tvDesc = rootView.findViewById(R.id.ad_ui_exit_tv_desc);
        ivClose = rootView.findViewById(R.id.ad_ui_exit_iv_close);
        rootView.findViewById(R.id.ad_ui_exit_tv_exit).setOnClickListener(onExit);
    }

    @Override
    public List<View> getClickViewList() {
        List<View> viewList = new ArrayList<>();
        viewList.add(ivAd);
        viewList.add(tvTitle);
        viewList.add(tvDesc);
        return viewList;
    }

    @Override
    public List<View> getCloseViewList() {
        List<View> viewList = new ArrayList<>();
        viewList.add(ivClose);
        return viewList;
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.ad_ui_exit_iv_sign);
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
    public ViewGroup getVideoLayout() {
        return null;
    }

    @Override
    public void showNative(AdParam.Native adParam, AdNativeBean adNativeBean, ViewGroup adContainer, final IBaseNativeViewListener listener) {
        super.showNative(adParam, adNativeBean, adContainer, listener);
        AdNativeContentBean content = adNativeBean == null ? null : adNativeBean.getContent();
        if (content == null) {
            if (listener != null) {
                listener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            }
            return;
        }
        String imgUrl = content.getImgList() == null || content.getImgList().isEmpty() ? null : content.getImgList().get(0);
        if (TextUtils.isEmpty(imgUrl)) {
            if (listener != null) {
                listener.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
            }
            return;
        }
        Glide.with(BBModuleManager.getContext()).load(imgUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onAdRenderFail(50020, CoreErrorCode.getErrorMessage(50020));
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(ivAd);
    }
}
