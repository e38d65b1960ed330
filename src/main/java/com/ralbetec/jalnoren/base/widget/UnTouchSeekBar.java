/*
 * A SeekBar that ignores all touch input, so its progress changes only through code.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Description：禁止进度条滑动
 */
public class UnTouchSeekBar extends SeekBar {
    public UnTouchSeekBar(Context context) {
        super(context);
    }

    public UnTouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves the down event unconsumed, so the gesture's later events go
        // to the parent instead of this view.
        return false;
    }
}
