package com.ralbetec.jalnoren.base.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Description：图片按钮点击事件，按下缩小、松开还原
 */
public class PressingImageView extends AppCompatImageView {

    private static final float ZOOM_SCALE = 0.8f;
    private static final int ANIM_DURATION = 150;
    /** True while the view is at full size, so each gesture animates once each way. */
    private boolean restored = true;

    public PressingImageView(Context context) {
        this(context, null);
    }

    public PressingImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void animateScale(float startScale, float endScale) {
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setDuration(ANIM_DURATION);
        animationSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", startScale, endScale),
                ObjectAnimator.ofFloat(this, "scaleY", startScale, endScale));
        animationSet.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (restored) {
                    restored = false;
                    animateScale(1.0f, ZOOM_SCALE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!restored) {
                    restored = true;
                    animateScale(ZOOM_SCALE, 1.0f);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
