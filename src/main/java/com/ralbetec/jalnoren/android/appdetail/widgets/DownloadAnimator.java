package com.ralbetec.jalnoren.android.appdetail.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.view.View;

/**
 * The "flies into the download list" animation: a copy of the app's logo moves from the tapped
 * item to the download entry, shrinking, and is removed at the end.
 */
public final class DownloadAnimator {

    private DownloadAnimator() {
    }

    public static void startAnimation(Context context, final ViewGroup container, ImageView source, View target) {
        if (container == null || source == null || target == null || source.getDrawable() == null) {
            return;
        }
        int[] base = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        container.getLocationInWindow(base);
        source.getLocationInWindow(from);
        target.getLocationInWindow(to);
        final ImageView flying = new ImageView(context);
        flying.setImageDrawable(source.getDrawable().getConstantState() != null
                ? source.getDrawable().getConstantState().newDrawable() : source.getDrawable());
        container.addView(flying, new RelativeLayout.LayoutParams(source.getWidth(), source.getHeight()));
        flying.setX(from[0] - base[0]);
        flying.setY(from[1] - base[1]);
        float endX = to[0] - base[0] + (target.getWidth() - source.getWidth()) / 2f;
        float endY = to[1] - base[1] + (target.getHeight() - source.getHeight()) / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(flying, "x", endX),
                ObjectAnimator.ofFloat(flying, "y", endY),
                ObjectAnimator.ofFloat(flying, "scaleX", 0.2f),
                ObjectAnimator.ofFloat(flying, "scaleY", 0.2f));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(flying);
            }
        });
        set.start();
    }
}
