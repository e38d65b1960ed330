/*
 * Linear layout manager whose smooth scrolls run at a fixed time per pixel supplied by the caller.
 * A single lazily built SpeedLinearSmoothScroller is reused for every smoothScrollToPosition call.
 * The base class handles the call when no resources can be reached.
 */
package com.ralbetec.jalnoren.base.widget.scroll

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.widget.fix.FixLayoutManager

open class SpeedLayoutManager(context: Context, timePerPixel: Float) : FixLayoutManager(context) {

    /**
     * Built on first use and then reused, so a new call retargets the running scroller.
     */
    private val smoothScroller: LinearSmoothScroller by lazy {
        SpeedLinearSmoothScroller(context, timePerPixel)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        val resources = recyclerView?.context?.resources
        // Without resources from the RecyclerView's context, the call falls back to the parent's
        // smooth scroll.
        if (resources == null) {
            super.smoothScrollToPosition(recyclerView, state, position)
            return
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class SpeedLinearSmoothScroller(context: Context, timePerPixel: Float) :
        LinearSmoothScroller(context) {
        /**
         * Example: timePerPixel 0.5 at density 2 gives 1.0. Dividing by the same density later
         * returns 0.5, so the time per pixel stays as given.
         */
        private val speedFactor = timePerPixel * context.resources.displayMetrics.density

        // Scroll time per pixel, scaled by the screen density
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            if (displayMetrics == null) {
                return super.calculateSpeedPerPixel(displayMetrics)
            }
            return speedFactor / displayMetrics.density
        }
    }
}
