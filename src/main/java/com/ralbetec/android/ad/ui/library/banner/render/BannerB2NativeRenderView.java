/*
 * Renders a native ad into the B2 banner layout, choosing a pad or phone layout. onRootViewCreate
 * binds the root, background, title, description and ad-mark views. showNative relies on those
 * bindings and fills them from the ad content. Most view getters return null; only the mark view
 * is reported as the logo and only the root layout as clickable. Missing data, or an ad with
 * neither title nor description, is reported to the listener as render failure 50021.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染native广告的视图
 */
public class BannerB2NativeRenderView extends BaseBannerNativeRenderView {
    /**
     * Filled in onRootViewCreate and null until then.
     */
    private ImageView ivAdSign, ivBannerBg;
    private TextView tvTitle, tvDesc;
    private RelativeLayout rlRootView;

    @Override
    public int getLayoutRes() {
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            return R.layout.ad_view_banner_pad_b2;
        } else {
            return R.layout.ad_view_banner_b2;
        }
    }

    @Override
    public ViewGroup getVideoLayout() {
        return null;
    }

    @Override
    public TextView getDescView() {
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
    public List<ImageView> getImageViewList() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return ivAdSign;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public List<View> getClickViewList() {
        // Builds a new single-element list on each call, so a tap anywhere on the root layout
        // counts as an ad click.
        List<View> list = new ArrayList<>();
        list.add(rlRootView);
        return list;
    }

    @Override
    public void onRootViewCreate(ViewGroup contentView) {
        super.onRootViewCreate(contentView);
        rlRootView = contentView.findViewById(R.id.parentRl);
        ivBannerBg = contentView.findViewById(R.id.ad_banner_bg);
        tvTitle = contentView.findViewById(R.id.ad_banner_title);
        tvDesc = contentView.findViewById(R.id.ad_banner_desc);
        ivAdSign = contentView.findViewById(R.id.ad_banner_sign);
    }

    @Override
    public void showNative(AdParam.Native params, AdNativeBean nativeBean, ViewGroup adContainer, IBaseNativeViewListener listener) {
        // The base showNative runs before any of the checks below, so it is called even for data
        // that then fails with 50021.
        super.showNative(params, nativeBean, adContainer, listener);
        //无native数据返回
        if (null == nativeBean) {
            if (listener != null)
                listener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            return;
        }
        AdNativeContentBean adContent = nativeBean.getContent();
        if (adContent == null) {
            if (listener != null)
                listener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            return;
        }
        String title = adContent.getTitle();
        String desc = adContent.getDescription();
        // Fails only when both texts are empty; one non-empty text is enough to render.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            showLog("b2 主banner ： title,description 都为空");
            if (listener != null)
                listener.onAdRenderFail(50021, CoreErrorCode.getErrorMessage(50021));
            return;
        }
        // setBannerBg receives both text views along with the background image, before their text
        // is set.
        setBannerBg(params, ivBannerBg,tvTitle, tvDesc);
        showLog("b2 主banner ： title ：" + title + " ， description ：" + desc);

        // Promotes a lone description to the title line: title "" and desc "Sale" become title
        // "Sale", with the description view hidden.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            title = desc;
            desc = "";
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        //是否显示广告标识
        boolean show = params.isShowLogo();
        if (nativeBean.getContent().getObject() instanceof AdPlacement.AdUnit.AdOwnData) {
            show = ((AdPlacement.AdUnit.AdOwnData) nativeBean.getContent().getObject()).isShowMark == 1;
        }
        ivAdSign.setVisibility(show ? View.VISIBLE:View.GONE);
        showLog("b2 广告标识：" + show);



    }


}
