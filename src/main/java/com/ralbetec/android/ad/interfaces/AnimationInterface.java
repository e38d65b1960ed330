/*
 * Callback fired once an animation has finished.
 */
package com.ralbetec.android.ad.interfaces;

//动画结束
public interface AnimationInterface {
    void onAnimationEnd();
}
