/*
 * Single process-wide instance, created lazily by the nested Holder class on the first getInstance
 * call, that interrupts every live registered video listener with code 4. getPriority is always
 * Integer.MAX_VALUE, and enter does nothing. The day and night sleep policies read getStartTime to
 * measure their window.
 */
package com.ralbetec.android.business1.playmodepolicy.policy;

import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TimingStopPlayPolicy implements InterruptPolicy {

    private int playCount = 0;

    private boolean isTimingActive = false;
    private boolean isTimingPaused = false;
    private boolean isTimingStopped = false;

    private boolean isTimingLocked = false;
    /**
     * Defaults to 0 while unset, which makes the sleep policies' elapsed time span the whole
     * epoch, so their window has already run out.
     */
    private long startTime;

    private List listeners = new ArrayList(5);

    private static class Holder {
        private static TimingStopPlayPolicy instance = new TimingStopPlayPolicy();
    }

    public static TimingStopPlayPolicy getInstance() {
        return TimingStopPlayPolicy.Holder.instance;
    }

    private TimingStopPlayPolicy() {
    }

    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public void enter() {

    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }


    public interface OnTimingChangedListener{
    }

    @Override
    public void interrupt() {
        if (listeners != null) {
            for (Object listener : listeners) {
                // Each element must be a WeakReference to an IVideoPolicyInterruptInterface;
                // cleared references are skipped, so this list does not keep listeners alive.
                WeakReference<IVideoPolicyInterruptInterface> weakReference = (WeakReference<IVideoPolicyInterruptInterface>) listener;
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().policyInterrupt(4);
                }
            }
        }
    }

}
