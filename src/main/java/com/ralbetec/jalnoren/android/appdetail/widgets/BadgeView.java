package com.ralbetec.jalnoren.android.appdetail.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A small red dot put on the top right corner of a target view (in a RelativeLayout or
 * FrameLayout parent). Hidden until BadgeHelper shows it.
 */
public class BadgeView extends View {

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        setBackground(dot);
        setVisibility(GONE);
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (parent instanceof RelativeLayout && target.getId() != NO_ID) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
            parent.addView(this, params);
        } else if (parent instanceof FrameLayout) {
            parent.addView(this, new FrameLayout.LayoutParams(size, size, android.view.Gravity.TOP | android.view.Gravity.END));
        }
    }
}
