/*
 * Interrupt policy with no timing of its own: getPriority always returns 0, interrupt sends code 3
 * to any listener, and enter sends -1 only to a video listener. setPriority is ignored, and the
 * policy is never exclusive.
 */
package com.ralbetec.android.business1.playmodepolicy.policy;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IBasePolicyInterrupt;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.video.interfaces.InterruptPolicy;

public class NetworkPolicy implements InterruptPolicy {

    private IBasePolicyInterrupt interruptListener;

    public NetworkPolicy(IBasePolicyInterrupt listener) {
        interruptListener = listener;
    }

    @Override
    public void enter() {
        if (interruptListener != null && interruptListener instanceof IVideoPolicyInterruptInterface) {
            L.d("test","Network canPlay: ");
            interruptListener.policyInterrupt(-1);
        }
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
        // A constant 0, unlike the millisecond spans or Integer.MAX_VALUE that the sleep policies
        // return.
        return 0;
    }

    @Override
    public void interrupt() {
        if (interruptListener != null) {
            L.d("test","Network interrupt: ");
            interruptListener.policyInterrupt(3);
        }
    }

}
