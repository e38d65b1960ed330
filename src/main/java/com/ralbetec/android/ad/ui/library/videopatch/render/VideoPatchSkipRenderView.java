package com.ralbetec.android.ad.ui.library.videopatch.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.ad.ui.library.utils.DensityUtils;
import com.ralbetec.jalnoren.ad.core.IBaseVideoPathSkipView;

import java.util.ArrayList;
import java.util.List;

/**
 * The video patch's countdown and skip button, "15s | 跳过". It sits in the player's skip
 * container when the page gave one (setSkipViewContainer), otherwise where the ad puts it; the
 * "跳过" part is what the ad hides while the patch may not be skipped.
 */
public class VideoPatchSkipRenderView implements IBaseVideoPathSkipView {

    private ViewGroup skipViewContainer;
    private LinearLayout layout;
    private TextView countdownView;
    private TextView skipText;

    public void setSkipViewContainer(ViewGroup skipViewContainer) {
        this.skipViewContainer = skipViewContainer;
    }

    @Override
    public View getSkipViewLayout(Context context) {
        removeAllViews();
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int h = DensityUtils.dp2px(10);
        int v = DensityUtils.dp2px(4);
        layout.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80000000);
        bg.setCornerRadius(DensityUtils.dp2px(14));
        layout.setBackground(bg);
        countdownView = newText(context);
        skipText = newText(context);
        skipText.setText(" | 跳过");
        layout.addView(countdownView);
        layout.addView(skipText);
        if (skipViewContainer != null) {
            skipViewContainer.addView(layout, getLayoutParams(skipViewContainer));
        }
        return layout;
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return text;
    }

    @Override
    public void handleCountdown(int second) {
        if (countdownView != null) {
            countdownView.setText(second + "s");
        }
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(ViewGroup container) {
        int margin = DensityUtils.dp2px(12);
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.setMargins(margin, margin, margin, margin);
            return params;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    public List<View> getSkipView() {
        List<View> views = new ArrayList<>();
        if (skipText != null) {
            views.add(skipText);
        }
        return views;
    }

    /**
     * Takes the button off the screen (the patch closed or the page is gone).
     */
    public void removeAllViews() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
        countdownView = null;
        skipText = null;
    }
}
