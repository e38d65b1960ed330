package com.ralbetec.jalnoren.base.itfs;

import android.view.animation.Animation;

/**
 * Every AnimationListener method is a no-op here, so subclasses override only the animation events
 * they handle.
 */
public abstract class IAnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
