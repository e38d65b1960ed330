package com.ralbetec.android.ad.ui.library.splash.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;

/**
 * The splash's skip button in the top right corner, with the seconds left: "跳过 5".
 */
public class SplashSkipRenderView implements IBaseSkipView {

    protected TextView skipView;

    @Override
    public View getSkipViewLayout(Context context) {
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setGravity(Gravity.CENTER);
        int h = DensityUtils.dp2px(12);
        int v = DensityUtils.dp2px(5);
        skipView.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80000000);
        bg.setCornerRadius(DensityUtils.dp2px(16));
        skipView.setBackground(bg);
        return skipView;
    }

    @Override
    public void handleCountdown(int second) {
        if (skipView != null) {
            skipView.setText(getSkipText(second));
        }
    }

    protected String getSkipText(int second) {
        return "跳过 " + second;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(ViewGroup container) {
        int margin = DensityUtils.dp2px(16);
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.setMargins(margin, margin + DensityUtils.dp2px(16), margin, margin);
            return params;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(margin, margin + DensityUtils.dp2px(16), margin, margin);
        return params;
    }
}
