/*
 * Extends NestedScrollView to pass each scroll change to a settable listener and to measure its
 * child against the parent's own specs. The OnScrollChangeListener is installed at construction,
 * so assigning scrollListener later is enough to start receiving offsets.
 */
package com.ralbetec.jalnoren.core.service.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.widget.NestedScrollView
import com.ralbetec.jalnoren.core.service.widget.ifs.IScrollListener

/**
 * 滚动时把纵向偏移通知给 IScrollListener 的 NestedScrollView
 */
class MainNestScrollView : NestedScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    var scrollListener: IScrollListener? = null
    private val childHelper = NestedScrollingChildHelper(this)

    init {
        childHelper.isNestedScrollingEnabled = true
        setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Only the new vertical offset is passed on; horizontal and previous offsets are
                // dropped, and with no listener set the change is ignored.
                scrollListener?.onScrollStateChanged(scrollY)
            }
        })
    }

    /**
     * Margins, widthUsed and heightUsed are not subtracted, so the child is measured with exactly
     * the parent's width and height specs instead of NestedScrollView's usual unbounded height.
     */
    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        //修改父scrollview也就是外层的测量
        child?.measure(parentWidthMeasureSpec, parentHeightMeasureSpec)
    }
}
