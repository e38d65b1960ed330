/*
 * Keeps one drop-zone rectangle and a free-form state string as shared global state.
 * updateDeleteArea must run before isInDeleteArea gives useful answers, because the area starts
 * with zero size.
 */
package com.ralbetec.jalnoren.android.incentive.park.helper

import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx

object PropertyDeleteHelper {

    /**
     * Starts as "none"; any string is accepted.
     */
    var state = "none"

    private var deleteArea = Rect(0f, 0f, 0f, 0f)

    fun updateDeleteArea(area: IntArray, propertyWidth: Int) {
        // The zone is a 60dp square anchored at area[0], area[1] and grown by 50px on every side.
        // At density 3 with area (100, 200), it spans 50..330 horizontally and 150..430
        // vertically.
        deleteArea.setBounds(
            left = (area[0] - 50).toFloat(),
            top = (area[1] - 50).toFloat(),
            right = (area[0] + 60f.floatDpToPx() + 50).toFloat(),
            bottom = (area[1] + 60f.floatDpToPx() + 50).toFloat()
        )
    }

    fun isInDeleteArea(leftNew: Float, topNew: Float): Boolean {
        // Only the given point is tested, with inclusive bounds; the property's own size plays no
        // part.
        return (leftNew in deleteArea.getLeft()..deleteArea.getRight()) && (topNew in deleteArea.getTop()..deleteArea.getBottom())
    }

    data class Rect(
        private var left: Float,
        private var top: Float,
        private var right: Float,
        private var bottom: Float
    ) {
        fun setBounds(left: Float, top: Float, right: Float, bottom: Float) {
            this.left = left
            this.top = top
            this.right = right
            this.bottom = bottom
        }

        fun getTop(): Float = top
        fun getLeft(): Float = left
        fun getRight(): Float = right
        fun getBottom(): Float = bottom
    }
}
