package com.ralbetec.jalnoren.android.recommend.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Turns the cover of the playing audio like a record: one turn in 10 s while the state is PLAYING,
 * held where it stands otherwise. One cover turns at a time.
 */
final class CoverAnimHelper {

    private static ObjectAnimator animator;

    private CoverAnimHelper() {
    }

    /** Prepares the turn of this cover (the previous cover's animation is dropped). */
    static void init(View cover) {
        release();
        animator = ObjectAnimator.ofFloat(cover, "rotation", 0f, 360f);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    static void update(View cover, int state) {
        if (animator == null || animator.getTarget() != cover) {
            return;
        }
        if (state != PlaybackStateCompat.STATE_PLAYING) {
            animator.pause();
        } else if (!animator.isStarted()) {
            animator.start();
        } else {
            animator.resume();
        }
    }

    static void stop(View cover) {
        if (animator != null && animator.getTarget() == cover) {
            animator.pause();
        }
    }

    static void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
