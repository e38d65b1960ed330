package com.ralbetec.android.business1.loopview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the scroll tasks' requests from the executor thread to the view's main thread.
 */
final class ScrollHandler extends Handler {
    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SNAP = 2000;
    static final int WHAT_SELECTED = 3000;

    private final LoopView loopView;

    ScrollHandler(LoopView loopView) {
        super(Looper.getMainLooper());
        this.loopView = loopView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE:
                loopView.invalidate();
                break;
            case WHAT_SNAP:
                // A fling has slowed down: settle on the nearest row.
                loopView.startScrollAnimation(LoopView.ScrollType.FLING);
                break;
            case WHAT_SELECTED:
                loopView.notifySelectionDelayed();
                break;
        }
    }
}
