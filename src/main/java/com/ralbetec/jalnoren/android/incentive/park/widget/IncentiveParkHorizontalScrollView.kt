/*
 * A horizontal scroll view that never intercepts touches from its children and, on its own touch
 * events, notes raw screen coordinates at down and move and zeroes them at up. It then always
 * hands the event to the stock scrolling handling.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import androidx.annotation.AttrRes

class IncentiveParkHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    //触摸开始时x的坐标
    private var startX = 0f
    //触摸开始时y的坐标
    private var startY = 0f
    //触摸移动时x的坐标
    private var currentX = 0f
    //触摸移动时y的坐标
    private var currentY = 0f
    //触摸模式
    var touchMode = 0

    //滑动的最小垂直阀值
    val MIN_SLIDE_VERTICAL_THRESHOLD = 15
    //滑动的最小横向阀值
    val MIN_SLIDE_HORIZONTAL_THRESHOLD = 60

    /**
     * Returning false lets every gesture reach the child views first, so this view only scrolls
     * from gestures its children leave unhandled.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    currentX = event.rawX
                    currentY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    startX = 0f
                    startY = 0f
                    currentX = 0f
                    currentY = 0f
                }
            }
        } ?: return super.onTouchEvent(ev)

        return super.onTouchEvent(ev)
    }
}
