/*
 * Drops clicks that come within the interval of the last accepted click.
 */
package com.jalnoren.foundation.ktx

import android.os.SystemClock
import android.view.View

fun View.setOnGlobalThrottleClickListener(interval: Long = 500, listener: View.OnClickListener) {
    setOnClickListener {
        onThrottledClick(interval, listener, this, it)
    }
}

// 上一次点击时间
private var lastClickTime: Long = 0L

private fun onThrottledClick(interval: Long, listener: View.OnClickListener, thisView: View, view: View) {
    val currentTime = SystemClock.elapsedRealtime()
    // lastClickTime is shared by all throttled views, so with 500 ms, clicks at 1000 ms and 1300
    // ms on any views let only the first through.
    if (currentTime - lastClickTime >= interval) {
        lastClickTime = currentTime
        listener.onClick(thisView)
    }
}
