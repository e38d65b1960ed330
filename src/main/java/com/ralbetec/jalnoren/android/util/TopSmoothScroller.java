/*
 * Smooth-scrolls a RecyclerView so the target view lands flush with the start edge on both axes.
 * When the scroll ends, it runs the base cleanup and then calls an optional listener.
 */
package com.ralbetec.jalnoren.android.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    private OnStopListener listener;

    public TopSmoothScroller(Context context, OnStopListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The listener may be null, in which case stopping only runs the base behaviour.
        if (listener != null) {
            listener.onStop();
        }
    }

    public interface OnStopListener {
        void onStop();
    }

}
