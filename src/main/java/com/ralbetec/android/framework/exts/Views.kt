/*
 * Wraps click listeners so that taps arriving closer together than the interval are dropped.
 */
package com.ralbetec.android.framework.exts

import android.os.SystemClock
import android.view.View

/**
 * This timestamp is shared at file level, so a click on any throttled view blocks clicks on every
 * other throttled view.
 */
private var lastClickTime: Long = 0

private fun throttleClick(
    interval: Long,
    listener: View.OnClickListener,
    view: View,
    it: View?
) {
    val now = SystemClock.elapsedRealtime()
    // With interval 500, clicks at 1000 ms and 1300 ms let only the first through.
    if (now - lastClickTime >= interval) {
        lastClickTime = now
        listener.onClick(view)
    }
}

fun View.setOnGlobalThrottleClickListener(interval: Long = 500, listener: View.OnClickListener) {
    setOnClickListener {
        throttleClick(interval, listener, this, it)
    }
}
