/*
 * Drives a CircleProgressBar from a ValueAnimator, writing each frame's animated value into its
 * progress and redrawing it.
 */
package com.ralbetec.jalnoren.core.service.widget.progressbar;

import android.animation.ValueAnimator;

class CircleProgressBar$1 implements ValueAnimator.AnimatorUpdateListener {
    CircleProgressBar progressBar;

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt; a Float value
        // would throw ClassCastException on this cast.
        CircleProgressBar.assignProgress(progressBar, (int) valueAnimator.getAnimatedValue());
        progressBar.invalidate();
    }
}
