package com.ralbetec.android.business1.loopview;

/**
 * Scrolls the wheel by a given offset in small steps (a tenth of what is left, at least one pixel),
 * then tells the listener which item was chosen.
 */
final class FlingRunnable implements Runnable {
    private final LoopView loopView;
    private int remaining;

    FlingRunnable(LoopView loopView, int offset) {
        this.loopView = loopView;
        this.remaining = offset;
    }

    @Override
    public void run() {
        if (remaining == 0) {
            loopView.cancelScheduledTask();
            loopView.handler.sendEmptyMessage(ScrollHandler.WHAT_SELECTED);
            return;
        }
        int step = (int) (remaining * 0.1F);
        if (step == 0) {
            step = remaining < 0 ? -1 : 1;
        }
        loopView.totalScrollY += step;
        remaining -= step;
        loopView.handler.sendEmptyMessage(ScrollHandler.WHAT_INVALIDATE);
    }
}
