/*
 * Returns an exponentially damped sine offset by 1, so the value overshoots and settles on 1: at
 * input 0, sin(-π/2) gives -1, so it starts at 0.
 */
package com.ralbetec.jalnoren.base.utils.anim;

import android.view.animation.Interpolator;

/**
 * SpringScaleInterpolator <br>
 * 弹性动画效果<br>
 */
public class SpringScaleInterpolator implements Interpolator {

    private float period = 0.4F;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2.0D, -10.0F * input) *Math.sin((input - this.period / 4.0F) * 6.283185307179586D / this.period) + 1.0D);
    }
}
