/*
 * Provides a RecyclerView that declines hover interception and reports every touch event as
 * unhandled, so it never consumes touches itself and leaves them to the enclosing views.
 */
package com.ralbetec.jalnoren.android.mytab.growth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class WatchRecyclerView extends RecyclerView {

    public WatchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
