/*
 * Adapts Android animator events to MagicImageCallback.AnimCallback. AnimatorListener maps start,
 * end, cancel and repeat to onStart, onComplete, onCancel and onRepeat, and AnimatorUpdateListener
 * turns each update into onStep. Both drop events while their callback is null, and neither ever
 * calls onPause.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ralbetec.android.bs1.uiwidgets.magiciv.callback.MagicImageCallback;

public class LottieImgViewFactory extends AbsImgViewFactory {


    private static class AnimatorListener implements Animator.AnimatorListener {

        private MagicImageCallback.AnimCallback callback;


        @Override
        public void onAnimationStart(Animator animation) {
            if (null != callback) {
                callback.onStart();
            }
        }

        /**
         * Android also fires the end event after a cancel, so a cancelled animation reports
         * onCancel followed by onComplete.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (null != callback) {
                callback.onComplete();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (null != callback) {
                callback.onCancel();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (null != callback) {
                callback.onRepeat();
            }
        }
    }

    private static class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private MagicImageCallback.AnimCallback callback;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (null != callback) {
                // The animator's current fraction, normally running from 0 to 1, so 0.5 means
                // halfway; it is widened to double for onStep.
                float percentage = animation.getAnimatedFraction();
                // Passes -1 as the frame because the animator supplies only a fraction, not a
                // frame index.
                callback.onStep(-1, percentage);
            }
        }
    }

}
