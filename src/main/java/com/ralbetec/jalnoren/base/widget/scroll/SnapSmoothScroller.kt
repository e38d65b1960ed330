/*
 * Smooth scroller that snaps the target to the start on both axes and passes its stop event on to
 * an optional Listener.
 */
package com.ralbetec.jalnoren.base.widget.scroll

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    private var listener: Listener? = null
    /**
     * -1 is LinearSmoothScroller's snap-to-start value.
     */
    private var snapPreference = -1

    override fun getHorizontalSnapPreference(): Int {
        return snapPreference
    }

    override fun getVerticalSnapPreference(): Int {
        return snapPreference
    }

    override fun onStop() {
        super.onStop()
        // Called after the base stop handling, so the scroll has already ended.
        listener?.onStop()
    }

    fun interface Listener {

        fun onStop()
    }
}
