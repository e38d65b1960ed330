/*
 * Lays out a RecyclerView in a line and scrolls so that a chosen item sits in the middle of it.
 * scrollToPosition records the target and jumps there at once by measuring the attached view.
 * smoothScrollToPosition and the first layout pass both animate through one shared
 * CenterSmoothScroller. Only the first successful layout pass tries to center targetPosition, and
 * later passes just lay out. Jumping needs setRecyclerView to have been called first, or it falls
 * back to a plain scroll.
 */
package com.ralbetec.jalnoren.base.widget.scroll

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {
    private var layoutStarted: Boolean = false
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    var targetPosition: Int = 0
    private var recyclerView: RecyclerView? = null

    private inner class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        // Aligns the center of the target view with the center of the parent
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Example: box 0..1000 and view 100..300 give 500 - 200 = 300, the shift that moves
            // the view's center from 200 to 500.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart)
        }
    }

    constructor(context: Context?) : this(context, RecyclerView.HORIZONTAL, false)

    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout) {
        initSmoothScroller(context)
    }

    private fun initSmoothScroller(context: Context?) {
        smoothScroller = CenterSmoothScroller(context)
    }

    private fun scrollToCenter(position: Int) {
        val rv = recyclerView
        if (rv != null) {
            val centerView = findViewByPosition(position)
            if (centerView != null) {
                val viewStart = centerView.left
                val viewEnd = centerView.right
                val rvWidth = rv.width
                // Example: width 1000, left 700 and right 900 give (700 - 100) / 2 = 300, and
                // scrolling by 300 moves the view's center from 800 to 500. Only the x axis is
                // scrolled.
                val dt = (viewStart - (rvWidth - viewEnd)) / 2

                rv.scrollBy(dt, 0)
                return
            }
        }
        // Reached when no RecyclerView was set or the item has no attached view, so the item is
        // only brought into view and not centered.
        super.scrollToPosition(position)
    }

    private fun startCenterScroll(position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // The same scroller instance is reused for every call, so each call replaces the target of
        // the last one.
        smoothScroller?.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Only the first successful pass centers the target. Later passes, including those after
        // data changes, lay out normally.
        if (layoutStarted) {
            super.onLayoutChildren(recycler, state)
            return
        }
        // Set before the try; a failed first pass clears it so the next pass retries.
        layoutStarted = true
        try {
            super.onLayoutChildren(recycler, state)

            // If the target has no view after layout, the pass ends without scrolling and the flag
            // stays set, so no later pass retries.
            val view = findViewByPosition(targetPosition) ?: return

            startCenterScroll(getPosition(view))

        } catch (e: Exception){
            Log.w("CenterLayoutManager", "First layout pass failed", e)
            layoutStarted = false
        }

    }

    override fun scrollToPosition(position: Int) {
        // Stored so that a first layout pass that has not run yet will smooth-center this
        // position.
        this.targetPosition = position
        scrollToCenter(position)
    }

    /**
     * Must be called before scrollToPosition can center by measuring. Passing null brings back the
     * plain-scroll fallback.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        startCenterScroll(position)
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

}
