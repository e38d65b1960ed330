/*
 * Smooth scroller that aligns the target item's start edge with the RecyclerView's start on both
 * axes, and tells an optional StopListener when the scroll ends.
 */
package com.ralbetec.jalnoren.base.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    private StopListener stopListener;

    protected TopSmoothScroller(Context context) {
        super(context);
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop, once the scroller has finished.
        if (stopListener != null) {
            stopListener.onStop();
        }
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    public interface StopListener {

        void onStop();
    }
}
