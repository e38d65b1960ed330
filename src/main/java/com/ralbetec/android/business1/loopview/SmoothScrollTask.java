package com.ralbetec.android.business1.loopview;

/**
 * Inertial scroll after a fling, run every 10 ms: moves by the velocity, slows down by a fixed
 * step, and asks the view to snap to a row once the velocity is spent.
 */
final class SmoothScrollTask implements Runnable {
    private static final float MAX_VELOCITY = 2000F;
    private static final float DECELERATION = 20F;

    private final LoopView loopView;
    private float velocity;

    SmoothScrollTask(LoopView loopView, float velocityY) {
        this.loopView = loopView;
        this.velocity = Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, velocityY));
    }

    @Override
    public void run() {
        if (Math.abs(velocity) <= DECELERATION) {
            loopView.cancelScheduledTask();
            loopView.handler.sendEmptyMessage(ScrollHandler.WHAT_SNAP);
            return;
        }
        // A downward fling (positive velocity) brings earlier items into view.
        loopView.totalScrollY -= (int) (velocity * 10F / 1000F);
        if (!loopView.isLoop && loopView.items != null) {
            float itemHeight = loopView.lineSpace * loopView.itemSpacing;
            float top = -loopView.currentItem * itemHeight;
            float bottom = (loopView.items.size() - 1 - loopView.currentItem) * itemHeight;
            if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) Math.max(top, Math.min(bottom, loopView.totalScrollY));
                velocity = 0F;
            }
        }
        velocity = velocity > 0 ? velocity - DECELERATION : velocity + DECELERATION;
        loopView.handler.sendEmptyMessage(ScrollHandler.WHAT_INVALIDATE);
    }
}
