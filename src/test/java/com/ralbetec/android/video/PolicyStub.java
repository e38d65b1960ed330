package com.ralbetec.android.video;

import com.ralbetec.android.video.interfaces.InterruptPolicy;

/** An interrupt policy whose priority is the time left, in ms, as the watch-time policies do. */
class PolicyStub implements InterruptPolicy {
    int priority;
    final boolean exclusive;
    int interrupts;
    int entered;

    PolicyStub(int priority, boolean exclusive) {
        this.priority = priority;
        this.exclusive = exclusive;
    }

    @Override public void enter() { entered++; }
    @Override public boolean isExclusive() { return exclusive; }
    @Override public void interrupt() { interrupts++; }
    @Override public void setPriority(int priority) { this.priority = priority; }
    @Override public int getPriority() { return priority; }
}
