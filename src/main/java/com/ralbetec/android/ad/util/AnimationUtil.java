/*
 * Slides a view into its resting place from just outside one of its edges using a
 * TranslateAnimation, then notifies the optional callback when the slide ends.
 */
package com.ralbetec.android.ad.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralbetec.android.ad.interfaces.AnimationInterface;

public class AnimationUtil{

    /**
     * 启动view的移动动画
     * @param animationState 动画移动的方向 1为随机，2为上->下，3为左->右，4为下->上，5为右->左
     * @param width view宽
     * @param height view高
     * @param duration 动画播放时长
     * @param animationInterface 动画播放回调
     */
    public static void loadAnimation(final View view, int animationState, int width, int height, long duration, final AnimationInterface animationInterface){
        // This default slide from above is kept for case 0 and for any state outside 1 to 5, such
        // as 0 or 6.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0,0,-height,0);
        int animatinNumber = 0;
        if (1 == animationState) {
            // The random choice picks 0 to 4; since 0 and 1 both give the top-down slide, that
            // direction comes up two times in five.
            animatinNumber = (int) (Math.random() * 5);
        } else {
            // Maps the documented states 2 to 5 onto switch cases 1 to 4.
            animatinNumber = animationState - 1;
        }

        switch (animatinNumber){
            case 1: // 上->下:
                // Offsets are absolute pixels: starting at -height on y places the view one full
                // height above its position, and it then moves to 0.
                mTranslateAnimation = new TranslateAnimation(0,0,-height,0);
                break;
            case 2: // 左->右:
                mTranslateAnimation = new TranslateAnimation(-width,0,0,0);
                break;
            case 3: // 下->上:
                mTranslateAnimation = new TranslateAnimation(0,0,height,0);
                break;
            case 4: // 右->左:
                mTranslateAnimation = new TranslateAnimation(width,0,0,0);
                break;
        }
        mTranslateAnimation.setDuration(duration);
        view.startAnimation(mTranslateAnimation);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback is optional, and a null one skips notification.
                if (animationInterface != null) {
                    animationInterface.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
