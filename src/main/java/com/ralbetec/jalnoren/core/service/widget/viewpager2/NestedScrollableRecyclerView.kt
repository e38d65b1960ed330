/*
 * Applies the same intercept negotiation as NestedScrollableHost to the RecyclerView itself, so
 * the list's own canScrollHorizontally and canScrollVertically decide whether the enclosing
 * ViewPager2 may take a drag. It runs on each onInterceptTouchEvent before RecyclerView's normal
 * interception, and acts only through requests to ancestors, never through the returned value.
 */
package com.ralbetec.jalnoren.core.service.widget.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 用于解决嵌套冲突
 */
class NestedScrollableRecyclerView : RecyclerView {
    /**
     * Device touch slop in pixels, read in each constructor and compared against the weighted drag
     * distances.
     */
    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    private val parentViewPager: ViewPager2?
        get() {
            var v = parent
            while (v != null && v !is ViewPager2) v = v.parent
            return v
        }

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canScrollOrientation(orientation: Int, delta: Float): Boolean {
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> canScrollHorizontally(direction)
            ViewPager2.ORIENTATION_VERTICAL -> canScrollVertically(direction)
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentIntercept(e: MotionEvent) {
        val parentViewPager = parentViewPager ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canScrollOrientation(orientation, -1f) &&
            !canScrollOrientation(orientation, 1f)
        ) {
            // A list that cannot scroll along the pager axis, such as a horizontal list in a
            // vertical pager, leaves the pager free to intercept.
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            // Start point for the dx and dy of every later ACTION_MOVE; UP and CANCEL are not
            // handled, so it stays until the next DOWN.
            startX = e.x
            startY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - startX
            val dy = e.y - startY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Calculate the weighted scroll distance based on orientation
            val scaledDx = Math.abs(dx) * (if (isVpHorizontal) .5f else 1f)
            // Vertical pager example: dy 30 and dx 20 weigh 15 and 20, so the drag counts as
            // horizontal and the pager is released.
            val scaledDy = Math.abs(dy) * (if (isVpHorizontal) 1f else .5f)

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // If the gesture is perpendicular to the ViewPager2 orientation, let parents intercept
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Determine if child should scroll
                    val directionDelta = if (isVpHorizontal) dx else dy
                    if (canScrollOrientation(orientation, directionDelta)) {
                        // The list can still scroll toward the drag, so it keeps the gesture and
                        // the pager stays blocked.
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
