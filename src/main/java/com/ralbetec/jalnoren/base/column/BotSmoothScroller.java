/*
 * Smooth scroller for RecyclerView that aligns a vertical target with the end edge and a
 * horizontal target with the start edge.
 */
package com.ralbetec.jalnoren.base.column;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class BotSmoothScroller extends LinearSmoothScroller {
    private StopListener stopListener;

    @Override
    protected void onStop() {
        // Parent stop logic runs first; the listener is called only when set.
        super.onStop();
        if (stopListener != null) {
            stopListener.onStop();
        }
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_END;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    protected BotSmoothScroller(Context context) {
        super(context);
    }

    public interface StopListener {
        void onStop();
    }
}
