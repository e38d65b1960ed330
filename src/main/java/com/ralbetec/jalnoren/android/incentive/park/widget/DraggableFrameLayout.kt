/*
 * A FrameLayout that builds a ViewDragHelper with sensitivity 1. Its callback lets any child be
 * captured and passes the proposed positions through unclamped.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.ralbetec.android.base.util.L

class DraggableFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var dragEnabled = false
    private val longDelay = 300L
    private val shortDelay = 50L

    private val mainHandler = Handler(Looper.getMainLooper())
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            L.debug("fun_incentive_system", "tryCaptureView ${this@DraggableFrameLayout.dragEnabled}")
            // dragEnabled is only logged here; capture is allowed whatever its value.
            return true

        }

        // Returning the proposed left and top unchanged puts no bounds on where a child can be
        // dragged.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = left

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = top
    })
}
