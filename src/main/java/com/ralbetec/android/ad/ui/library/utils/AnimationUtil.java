/*
 * Plays an entry animation on a view and reports completion through AnimationInterface. The mode
 * selects no animation, a slide down from one height above, a slide in from one width to the left,
 * or a rotation. Whichever animation runs, the same listener forwards its end to the callback. In
 * mode 0 the callback is called at once instead.
 */
package com.ralbetec.android.ad.ui.library.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.ralbetec.android.ad.ui.library.banner.Rotate3dAnimation;
import com.ralbetec.android.base.util.L;

public class AnimationUtil {

    /**
     * Width and height are the distances for the slides and, for mode 4, twice the pivot offsets;
     * duration is applied to every animated mode.
     */
    public static void loadAnimation(final View view, int mode, int width, int height, long duration, final AnimationInterface animationInterface) {
        if (mode == 0) {
            // Mode 0 calls the callback synchronously and starts no animation.
            if (animationInterface != null) {
                animationInterface.onAnimationEnd();
            }
            return;
        }
        if (mode == 1) //mode 为 1 时随机取 0~3
        {
            // The random value replaces mode: a result of 2 or 3 uses that branch, 0 or 1 falls to
            // the default slide, and mode 4 is reached only when passed in directly.
            int randomMode = (int) (Math.random() * 4);
            mode = randomMode;
        }

        Animation translateAnimation;
        if (mode == 2) { //上滑进入
            translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        } else if (mode == 3) { //左进入
            translateAnimation = new TranslateAnimation(-width, 0, 0, 0);
        } else if (mode == 4) { //绕中心 3D 翻转进入
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // The pivot is half the given width and height, for example 300 by 200 gives a pivot
            // of 150, 100.
            float CenterX = width / 2f;
            float CenterY = height / 2f;
            L.debugWithTag("Rotate3dAnimation", "width :"+CenterX+" ,height :"+CenterY);
            translateAnimation = new Rotate3dAnimation(-90, 0, CenterX, CenterY);
            // Fill-after keeps the final frame applied after the rotation ends.
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new LinearInterpolator());
        } else {
            // Any other mode, including 0 or 1 picked at random, slides down from one height
            // above.
            translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        }
        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs only when the animation ends.
                if (animationInterface != null) {
                    animationInterface.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translateAnimation);
    }

    public interface AnimationInterface {
        void onAnimationEnd();
    }

}
