/*
 * Lays out the children of a horizontal LinearLayout in equal-width slots, side by side. Each slot
 * is as wide as the widest visible child, but no wider than an even share of the available width.
 * onMeasure works out that width and stores it, with the orientation, in fields that onLayout
 * reads, so layout reflects the last measure pass. Vertical layouts fall back to plain
 * LinearLayout behaviour.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * LinearLayout 每个item长度相等，宽度由 children 的最大宽度决定
 */
class AdjustWidthLinearLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Orientation captured in onMeasure; onLayout relies on this value instead of reading
     * orientation again.
     */
    private var horizontal = false
    /**
     * Slot width in pixels from the last horizontal measure pass, shared by every child.
     */
    private var itemWidth = 0.0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count: Int = childCount
        if (count == 0) {
            return
        }
        val paddingLeft: Int = paddingLeft
        val paddingTop: Int = paddingTop
        val paddingBottom: Int = paddingBottom
        // The bottom inner edge in local coordinates, not a size.
        val height = b - t - paddingBottom
        if (!horizontal) {
            super.onLayout(changed, l, t, r, b)
            return
        }
        // Slot width is the item width computed in onMeasure, rounded to whole pixels.
        val itemLeftRight = itemWidth.roundToInt()
        // Slot index i counts GONE children too, so a gone child leaves its slot empty. Each child
        // spans the full inner height, whatever height it measured.
        for (i in 0 until count) {
            val child = getChildAt(i)
            // 隐藏的 child 不参与排列
            if (child.visibility == View.GONE) {
                continue
            }
            child.layout(
                i * itemLeftRight + paddingLeft,
                paddingTop,
                itemLeftRight * (i + 1) + paddingLeft,
                height
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        horizontal = orientation == HORIZONTAL
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (horizontal) {
            val totalWidth = MeasureSpec.getSize(widthMeasureSpec)
            var maxChildWidth = 0.0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // 隐藏的 child 不参与测量
                if (child.visibility == View.GONE) {
                    continue
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                maxChildWidth = max(maxChildWidth, child.measuredWidth.toDouble())
            }
            // The share is divided by all children, gone ones included. Example: 900 px wide,
            // three children, widest 250 gives min(300, 250) = 250, so slots sit at 0–250, 250–500
            // and 500–750 after paddingLeft; a widest child of 400 gives 300 instead.
            itemWidth = min(totalWidth / childCount.toDouble(), maxChildWidth)

            val childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth.roundToInt(), MeasureSpec.EXACTLY)
            // Every child, gone ones too, is measured again at exactly the slot width so its
            // content matches the slot onLayout gives it.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.measure(childWidthSpec, heightMeasureSpec)
            }
        }
    }
}
