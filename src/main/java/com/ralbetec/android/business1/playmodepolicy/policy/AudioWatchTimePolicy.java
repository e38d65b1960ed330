/*
 * Audio watch-time policy that keeps no timing state of its own. It reads the current and maximum
 * watch time from the listener and writes updated times back to it, but only when that listener is
 * an IAudioPolicyInterruptInterface. With any other listener, or none, both times read as 0 and
 * updates are dropped. doInterrupt sends code 0, onWatchTimeStart sends nothing, and canInterrupt
 * always reports false.
 */
package com.ralbetec.android.business1.playmodepolicy.policy;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IAudioPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.policy.base.BaseWatchTimePolicy;

public class AudioWatchTimePolicy extends BaseWatchTimePolicy {

    @Override
    protected int getCurrentWatchTime2() {
        if (policyInterrupt != null && policyInterrupt instanceof IAudioPolicyInterruptInterface) {
            return ((IAudioPolicyInterruptInterface)policyInterrupt).getCurrentWatchTime();
        }
        return 0;
    }

    @Override
    protected int getMaxWatchTime() {
        if (policyInterrupt != null && policyInterrupt instanceof IAudioPolicyInterruptInterface) {
            return ((IAudioPolicyInterruptInterface)policyInterrupt).getWatchTime();
        }
        return 0;
    }

    @Override
    public void doInterrupt() {
        if (policyInterrupt != null) {
            L.d("test","watch interrupt: ");
            policyInterrupt.policyInterrupt(0);
        }
    }

    @Override
    public void onWatchTimeStart() {

    }

    @Override
    public boolean canInterrupt() {
        return false;
    }

    @Override
    protected void notifyWatchTime(int time) {
        if (policyInterrupt != null && policyInterrupt instanceof IAudioPolicyInterruptInterface) {
            ((IAudioPolicyInterruptInterface)policyInterrupt).updateCurrentWatchTime(time);
        }
    }

    /**
     * Passes no listener to the base constructor, so until policyInterrupt is non-null every hook
     * above does nothing or returns 0.
     */
    protected AudioWatchTimePolicy() {
        super(null);
    }
}
