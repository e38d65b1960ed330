/*
 * Shrinks the text view to a configurable scale while it is touched and animates it back to full
 * size on release, scaling both axes together over 150 ms. onTouchEvent sends down and move events
 * to pressScale0 and up or cancel events to releaseScale0. The restored flag lets each direction
 * run once per gesture, so the stream of move events does not restart the shrink. The pressed
 * scale comes from the ptv_zoomScale attribute and defaults to 0.8. Every event is still passed to
 * super, so click handling keeps working.
 */
package com.ralbetec.jalnoren.base.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbetec.jalnoren.base.R;

/**
 * Description：文本按钮点击事件
 */

public class PressingTextView extends AppCompatTextView {

    /**
     * Target scale while pressed, read once in the constructor; 1.0 gives no visible change and
     * values above 1 enlarge the view instead.
     */
    private float zoomScale;

    private final int animDuration = 150;
    /**
     * True while the view is at full size; the press and release paths flip it so that they
     * alternate.
     */
    private boolean restored = true;
    private final float defaultZoomScale = 0.8f;

    public PressingTextView(Context context) {
        this(context, null);
    }

    public PressingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressingTextView);

        zoomScale = typedArray.getFloat(R.styleable.PressingTextView_ptv_zoomScale, defaultZoomScale);
        typedArray.recycle();
    }

    private void pressScale() {
        animateScale(1.0f, zoomScale);
    }

    private void releaseScale() {
        animateScale(zoomScale, 1.0f);
    }

    /**
     * A new AnimatorSet is built on each call with an explicit start value, so a release always
     * starts from zoomScale even if the press animation had not reached it yet.
     */
    private void animateScale(float startScale, float endScale) {
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(this, "scaleX", startScale, endScale);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(this, "scaleY", startScale, endScale);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setDuration(animDuration);
        animationSet.playTogether(scaleAnimationX, scaleAnimationY);
        animationSet.start();
    }

    /**
     * Only the first call after a release animates; the repeated ACTION_MOVE calls return at the
     * guard.
     */
    private synchronized void pressScale0() {
        if (!restored) return;
        restored = false;
        pressScale();
    }

    private synchronized void releaseScale0() {
        if (restored) return;
        restored = true;
        releaseScale();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view is not scaled, and the event goes straight to the default handling.
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressScale0();
                break;
            case MotionEvent.ACTION_MOVE:
                pressScale0();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseScale0();
                break;
        }
        // The base result is returned unchanged, so scaling does not alter which events are
        // consumed.
        return super.onTouchEvent(event);
    }
}
