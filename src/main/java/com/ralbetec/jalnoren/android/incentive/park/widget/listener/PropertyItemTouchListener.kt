/*
 * Watches touches on an IncentiveParkRecyclerview through a GestureDetector without ever claiming
 * them. A long press stops list scrolling, switches the list into MODE_DRAG and asks it to drop at
 * the press point. Each scroll gesture the detector reports is forwarded to the
 * IPropertyTouchCallback through onScrolled.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.android.incentive.park.widget.IncentiveParkRecyclerview

/**
 * Item触摸监听
 */
class PropertyItemTouchListener(
    context: Context,
    rv: IncentiveParkRecyclerview,
    callback: IPropertyTouchCallback
) :
    RecyclerView.OnItemTouchListener {

    private var callback: IPropertyTouchCallback? = callback

    /**
     * 列表的手势监听
     */
    private var gestureDetector: GestureDetector? = null

    init {
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Scrolling is turned off before the mode changes, so the list stays still while
                // the drag that follows runs.
                override fun onLongPress(e: MotionEvent) {
                    rv.setRvCanScroll(false)
                    rv.touchMode = IncentiveParkRecyclerview.MODE_DRAG
                    // Both the view-relative and the screen coordinates of the press are handed to
                    // the list.
                    rv.dropAt(e.x, e.y, e.rawX, e.rawY)
                }

                override fun onScroll(
                    e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
                    distanceY: Float,
                ): Boolean {
                    this@PropertyItemTouchListener.callback?.onScrolled()
                    // The default result is returned, so this listener only observes scrolls and
                    // never consumes them.
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            })
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Every event reaches the detector here, and returning false lets the RecyclerView and its
        // children keep handling the touch as usual.
        gestureDetector?.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}


}
