/*
 * Wraps one scrollable child inside a ViewPager2 page and, during touch interception, decides
 * whether the nearest ViewPager2 ancestor may take the gesture. ACTION_DOWN records the start
 * point and blocks ancestor interception. Each ACTION_MOVE past the touch slop releases the
 * ancestors when the weighted motion runs across the pager axis, and otherwise blocks them only
 * while the child can still scroll in the drag direction.
 */
package com.ralbetec.jalnoren.core.service.widget.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f

    /**
     * Recomputed on every access by walking up the parents; null when no ViewPager2 encloses this
     * view.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent
            while (v != null && v !is ViewPager2) v = v.parent
            return v
        }

    /**
     * Only the first child is consulted; with no children every scroll check is false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canScrollOrientation(orientation: Int, delta: Float): Boolean {
        // Negated because a positive delta (finger moving right or down) scrolls content toward
        // the start: delta 30 checks canScroll(-1).
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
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
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            startX = e.x
            startY = e.y
            // ViewGroup passes this request up through its ancestors, so the pager cannot steal
            // the gesture from the first touch.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - startX
            val dy = e.y - startY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // Calculate the weighted scroll distance based on orientation
            val scaledDx = Math.abs(dx) * (if (isVpHorizontal) .5f else 1f)
            // Horizontal pager example: dx 20 and dy 12 weigh 10 and 12, so the move counts as
            // vertical; along-axis motion must exceed twice the cross motion to win.
            val scaledDy = Math.abs(dy) * (if (isVpHorizontal) 1f else .5f)

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // If the gesture is perpendicular to the ViewPager2 orientation, let parents intercept
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Determine if child should scroll
                    val directionDelta = if (isVpHorizontal) dx else dy
                    if (canScrollOrientation(orientation, directionDelta)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // The child is at its edge in the drag direction, so the pager is allowed
                        // to intercept.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        // Only adjusts ancestor interception; the returned value is FrameLayout's own.
        return super.onInterceptTouchEvent(e)
    }
}
