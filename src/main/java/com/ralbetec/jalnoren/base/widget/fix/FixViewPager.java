package com.ralbetec.jalnoren.base.widget.fix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that drops the pointer-index errors ViewPager throws on some multi-touch sequences
 * instead of crashing the page, and that can be told to ignore swipes.
 */
public class FixViewPager extends ViewPager {

    /** While set, the pager ignores swipes; pages change only from code. */
    private boolean disable;

    public FixViewPager(Context context) {
        super(context);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disable) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
