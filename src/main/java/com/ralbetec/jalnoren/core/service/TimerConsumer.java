/*
 * Timer callback for DismissAnimationListener: if the exit animation has not yet finished the
 * activity, it sets the shared flag and finishes without animation.
 */
package com.ralbetec.jalnoren.core.service;

import io.reactivex.functions.Consumer;

class TimerConsumer implements Consumer<Long> {
    final DismissAnimationListener listener;

    TimerConsumer(final DismissAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        if (listener.hasDismissed) {
            return;
        }
        listener.hasDismissed = true;
        listener.activity.finish(false);
    }
}
