/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch handlers
 * return false without consulting the parent, so the pager neither intercepts nor consumes
 * touches. An IllegalArgumentException raised by the parent's handling is printed and that single
 * event is dropped.
 */
package com.ralbetec.jalnoren.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * <desc>
 *     主页 ViewPager
 * </desc>
 *
 */
public class CustomViewPager extends ViewPager {

  public CustomViewPager(@NonNull Context context) {
    super(context);
  }

  public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Starts true, so a new pager swipes normally until setPagingEnabled(false) is called.
   */
  private boolean pagingEnabled = true;

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    try {// 触摸事件处理异常时忽略该事件
      // The && short-circuits: when paging is off, super is never called, so the pager's drag
      // state is not updated by this event.
      return this.pagingEnabled && super.onInterceptTouchEvent(event);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    try {
      return this.pagingEnabled && super.onTouchEvent(event);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return false;
    }
  }

  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }
}
