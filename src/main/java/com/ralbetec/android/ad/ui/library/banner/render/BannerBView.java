/*
 * FrameLayout that inflates a pad or phone layout into itself and keeps its two child groups, B1
 * and B2. render sets each group's visibility independently, and updateUiWidth splits a container
 * width between them.
 */
package com.ralbetec.android.ad.ui.library.banner.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.android.ad.ui.library.utils.PhoneUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

/**
 * 包含B1、B2两块布局，可同时显示，也可单独显示
 */
public class BannerBView extends FrameLayout {
    private ViewGroup bannerB1View;
    private ViewGroup bannerB2View;

    public BannerBView(@NonNull Context context) {
        this(context, null);
    }

    public BannerBView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The shorter constructors chain down with defStyleAttr -1, so init runs once for each
        // constructor path.
        this(context, attrs, -1);
    }

    public BannerBView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View rootView;
        // The pad check uses the module's context, while inflation uses the context passed in.
        if (PhoneUtil.isPad(BBModuleManager.getContext())) {
            rootView = View.inflate(context, R.layout.ad_view_banner_pad_bview, this);
        } else {
            rootView = View.inflate(context, R.layout.ad_view_banner_bview, this);
        }
        bannerB1View = rootView.findViewById(R.id.bannerB1);
        bannerB2View = rootView.findViewById(R.id.bannerB2);

    }

    /**
     * 控制B2、B1两块布局是否显示
     *
     * @param isB2        是否显示B2
     * @param isB1        是否显示B1
     */
    public void render(boolean isB2,boolean isB1) {
        //控制B2
        if (!isB2) {
            bannerB2View.setVisibility(View.GONE);
        } else {
            bannerB2View.setVisibility(View.VISIBLE);
        }

        //控制B1
        if (!isB1) {
            bannerB1View.setVisibility(View.GONE);
        } else {
            bannerB1View.setVisibility(View.VISIBLE);
        }
    }

    public ViewGroup getBannerB1View() {
        return bannerB1View;
    }

    public ViewGroup getBannerB2View() {
        return bannerB2View;
    }

    /**
     * Widths are in dp; a non-positive input leaves both layouts unchanged.
     */
    public void updateUiWidth(int b1Width, int containerWidth) {
        if (b1Width<=0 || containerWidth<=0) {
            return;
        }
        if (BbAdShowManager.getInstance().isShowLog()) {
            L.log("JalnoRenAd_BbAd_View", "调整banner裂变view的容器大小");
        }
        // B2 takes the remainder, computed before b1Width is reassigned to pixels so both operands
        // are still in dp. For example, b1Width 100 and containerWidth 360 give B2 260 dp, then
        // each width is converted by dp2px.
        int b2Width = DensityUtils.dp2px(containerWidth - b1Width);
        b1Width = DensityUtils.dp2px(b1Width);
        if (null != bannerB1View) {
            // The existing layout params are edited and reassigned so the new width triggers a
            // relayout.
            ViewGroup.LayoutParams params = bannerB1View.getLayoutParams();
            params.width = b1Width;
            bannerB1View.setLayoutParams(params);
        }
        if (null != bannerB2View) {
            ViewGroup.LayoutParams params = bannerB2View.getLayoutParams();
            params.width = b2Width;
            bannerB2View.setLayoutParams(params);
        }
    }
}
