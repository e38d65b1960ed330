/*
 * Draws a divider strip under each grid row, on top of the spacing from the evenly spaced base
 * decoration. onDraw walks the attached children and keeps only the first cell of each row. It
 * hands each of those to drawDivider, which reads the child's on-screen bounds into the shared
 * bounds rect and stretches the divider drawable across the parent with fixed dp insets.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.incentive.R
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt

/**
 * The four dp values, converted to pixels, go straight to the base class's spacing constructor.
 */
class IncentivePropertyItemDecoration : EvenlyItemDecorationExt(
    80f.floatDpToPx().toFloat(),
    38f.floatDpToPx().toFloat(),
    16f.floatDpToPx().toFloat(),
    30f.floatDpToPx().toFloat()
) {
    private val bounds: Rect = Rect()
    private var recyclerView: RecyclerView? = null
    /**
     * If this drawable cannot be loaded, drawDivider draws nothing.
     */
    private val divider: Drawable? =
        ContextCompat.getDrawable(BBModuleManager.getContext(), R.drawable.incentive_handbook_property_item_decoration)


    /**
     * The strip runs from bottomOffset minus topOffset above the row's bottom edge to bottomOffset
     * below it. For example, a row bottom of 300 px at 1x density gives top 284 and bottom 312.
     */
    private val topOffset = 28f.floatDpToPx()
    private val sideOffset = 42f.floatDpToPx()
    private val bottomOffset = 12f.floatDpToPx()
    private val bottomOffset2 = 37f.floatDpToPx()

    private fun drawDivider(parent: RecyclerView, child: View?, c: Canvas) {
        if (divider != null && child != null) {
            val layoutManager = parent.layoutManager
            // Reads the child's bounds with any translation applied and without decoration insets,
            // reusing the single bounds rect on every call.
            layoutManager?.getTransformedBoundingBox(child, false, bounds)
            if (AppLanguageUtil.isRtlLayout()) {
                // The RTL branch measures the left edge from parent.left plus sideOffset, while
                // the other branch uses sideOffset alone.
                drawInBounds(
                    c, divider,
                    parent.left + sideOffset,
                    bounds.bottom + bottomOffset - topOffset,
                    parent.right - sideOffset,
                    bounds.bottom + bottomOffset
                )
            } else {
                drawInBounds(
                    c, divider,
                    sideOffset,
                    bounds.bottom + bottomOffset - topOffset,
                    parent.right - sideOffset,
                    bounds.bottom + bottomOffset
                )
            }
        }
    }

    private fun drawInBounds(
        c: Canvas,
        drawable: Drawable,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(c)
    }

    /**
     * Runs before item views are drawn, so the dividers sit beneath the items.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.adapter != null) {
            val layoutManager = parent.layoutManager
            // With any other layout manager, drawing stops here, after super.onDraw has already
            // run.
            val gridLayoutManager = (layoutManager as? GridLayoutManager) ?: return
                // 如果是GridLayoutManager，则根据列数，遍历所有item并绘制
            val spanCount: Int = gridLayoutManager.spanCount
            recyclerView = parent
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val childView: View = parent.getChildAt(i)
                val childViewLayoutPosition: Int = parent.getChildAdapterPosition(childView)
                val spanIndex =
                    gridLayoutManager.spanSizeLookup
                        .getSpanIndex(childViewLayoutPosition, spanCount)
                val spanSize: Int =
                    gridLayoutManager.spanSizeLookup.getSpanSize(childViewLayoutPosition)
                // Span index zero marks the first cell of a row, so each visible row draws once.
                // With spanCount 3 and one span per item, positions 0, 3 and 6 draw.
                if (spanIndex % spanCount == 0) {
                    drawDivider(parent, childView, c)
                }
            }
        }
    }
}
