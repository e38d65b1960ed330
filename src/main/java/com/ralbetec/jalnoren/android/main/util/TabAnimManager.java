/*
 * Plays a short entrance effect on a tab icon: it rises into place with a bounce, grows from 70%
 * size and fades in. The translation, scale and alpha animations start together in one set.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class TabAnimManager {
    public static void playTabAnimation(View tabImageView) {
        // Passing false lets each animation keep its own interpolator, so the overshoot bounce
        // applies only to the translation.
        AnimationSet animationSet = new AnimationSet(false);
        // The view starts 0.3 of its own height below its place, so a 100 px tall icon begins 30
        // px lower and moves up over 300 ms.
        Animation translation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0f);
        translation.setDuration(300);
        // Scales both axes from 0.7 to full size about the view's centre; at 180 ms it ends before
        // the move and fade do.
        Animation scaleAnimation = new ScaleAnimation(0.7f,  1f, 0.7f, 1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(180);
        // A tension of 5 makes the icon pass its final spot and then settle back, which is the
        // bounce.
        translation.setInterpolator(new OvershootInterpolator(5f));
        Animation alpha = new AlphaAnimation(0.3f, 1.0f);
        alpha.setDuration(300);

        animationSet.addAnimation(translation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alpha);
        tabImageView.startAnimation(animationSet);
    }
}
