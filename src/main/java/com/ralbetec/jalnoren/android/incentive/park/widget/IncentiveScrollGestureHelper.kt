/*
 * Clears a scroll view's running animation and lowers a private flag; with a null view only the
 * flag is reset.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.widget.HorizontalScrollView
import java.util.concurrent.atomic.AtomicBoolean

object IncentiveScrollGestureHelper {

    fun resetScroll(scrollView: HorizontalScrollView?) {
        scrollView?.clearAnimation()
        scrollFlag.set(false)
    }
    private val scrollFlag = AtomicBoolean(false)
}
