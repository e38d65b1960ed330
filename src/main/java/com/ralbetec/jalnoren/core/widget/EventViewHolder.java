package com.ralbetec.jalnoren.core.widget;

/**
 * A list item holder that listens for events while it lives; its adapter calls release() when
 * the list goes away, so the holder stops listening.
 */
public interface EventViewHolder {
    void release();
}
