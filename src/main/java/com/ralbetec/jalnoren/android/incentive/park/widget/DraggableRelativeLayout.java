/*
 * Lets any direct child be dragged freely with a finger. The layout decides through ViewDragHelper
 * when to take over a touch stream, and then feeds every touch event to that helper.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

public class DraggableRelativeLayout extends FrameLayout {

    private ViewDragHelper dragHelper;

    public DraggableRelativeLayout(Context context) {
        super(context);
        // Each constructor builds the helper, so it exists before either touch method uses it.
        initDragHelper();
    }

    public DraggableRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DraggableRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        // A sensitivity of 1.0f is ViewDragHelper's normal touch-slop threshold.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Any child can be captured, by any pointer.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // The proposed position is returned unchanged on both axes, so a child can be
                // dragged partly or fully outside the layout's bounds.
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                return top;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true consumes every event, including the initial down. That keeps the later
        // moves arriving here, where they reach the helper.
        return true;
    }
}
