/*
 * A ViewPager whose swiping can be switched off and whose page changes never animate.
 * scrollEnabled gates both touch interception and touch handling. Exceptions thrown by the
 * superclass's touch code are swallowed and reported as unhandled. On attach, the pager's private
 * mFirstLayout flag is cleared through reflection.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 禁止左右滑动
 */
public class NoScrollHorizontalViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public NoScrollHorizontalViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFirstLayout(false);
    }

    public NoScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        try{
            // When disabled, super is never consulted, so child views receive all touches.
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        try{
            if(scrollEnabled){
                return super.onTouchEvent(ev);
            }
        }catch (Exception e){
        }
        return false;
    }

    @Override public void setCurrentItem(int item) {
        // Every page change jumps directly, with no smooth scroll.
        super.setCurrentItem(item, false);
    }

    /**
     * The argument is stored as scrollEnabled unchanged, so true allows swiping.
     */
    public void setDisable(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * Reflection on a private ViewPager field; if the field is absent, the stack trace is printed
     * and nothing changes.
     */
    public void setFirstLayout(boolean firstLayout) {
        try {
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.setBoolean(this, firstLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
