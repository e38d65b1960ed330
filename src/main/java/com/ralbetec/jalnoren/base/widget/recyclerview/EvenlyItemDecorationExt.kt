/*
 * Spaces RecyclerView items by writing computed margins into each child's MarginLayoutParams; the
 * outRect passed by getItemOffsets is never changed. getItemOffsets picks a grid or linear,
 * horizontal or vertical path. Each path computes four float margins, hands them to an overridable
 * build…Margin hook that turns them into an ItemMargin, and applyMargins stores the result on the
 * view. On every path, edgeMargin and itemSpacing set start and end, and crossEdgeMargin and
 * crossSpacing set top and bottom. Outer sides get the edge value; inner sides get half the
 * spacing, or the span formula in grids.
 */
package com.ralbetec.jalnoren.base.widget.recyclerview

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @description 均分
 */
open class EvenlyItemDecorationExt(
    private val edgeMargin: Float,
    private val itemSpacing: Float,
    private val crossEdgeMargin: Float,
    private val crossSpacing: Float
) : RecyclerView.ItemDecoration() {

    /** Item 的四边间距。 */
    data class ItemMargin(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    )

    /**
     * In a horizontal grid the spans stack top to bottom, so the span formula sets top and bottom.
     * Start and end depend on whether the item sits in the first or last span group along the
     * scroll axis.
     */
    private fun applyGridOffsetsHorizontal(
        parent: RecyclerView,
        position: Int,
        outRect: Rect,
        view: View,
        lm: GridLayoutManager
    ) {
        val firstRowEnd = findFirstRowEnd(lm)
        val lastRowStart = findLastRowStart(lm)
        val spanCount = lm.spanCount
        val spanIndex = lm.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = lm.spanSizeLookup.getSpanSize(position)

        /**
         * Positions up to firstRowEnd form the leading group and get the full edge margin. Inner
         * sides each take half of itemSpacing, so two touching sides add up to itemSpacing, e.g.
         * 10 becomes 5 + 5.
         */
        val startMargin = if (position <= firstRowEnd) {
            edgeMargin
        } else {
            itemSpacing / 2
        }
        val topMargin = calculateStartOffset(spanCount, spanIndex, crossEdgeMargin, crossSpacing)
        val endMargin = if (position >= lastRowStart) {
            edgeMargin
        } else {
            itemSpacing / 2
        }
        val bottomMargin =
            calculateEndOffset(spanCount, spanIndex, spanSize, crossEdgeMargin, crossSpacing)


        val margin = buildHorizontalGridMargin(
            parent,
            position,
            spanCount,
            spanIndex,
            spanSize,
            startMargin,
            topMargin,
            endMargin,
            bottomMargin
        )
        applyMargins(outRect, view, margin.left, margin.top, margin.right, margin.bottom)
    }

    /**
     * Overridable hook. The default truncates each value toward zero, so 2.5 becomes 2. The
     * parent, position and span arguments are unused here but reach subclasses that want per-item
     * changes.
     */
    open fun buildHorizontalGridMargin(
        parent: RecyclerView,
        position: Int,
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
        startMargin: Float,
        topMargin: Float,
        endMargin: Float,
        bottomMargin: Float
    ): ItemMargin {
        return ItemMargin(
            startMargin.toInt(),
            topMargin.toInt(),
            endMargin.toInt(),
            bottomMargin.toInt(),
        )
    }

    private fun applyLinearOffsetsHorizontal(
        parent: RecyclerView,
        position: Int,
        outRect: Rect,
        view: View,
        lm: LinearLayoutManager
    ) {
        // Only adapter position 0 and the last position get the edge margin; every other side gets
        // half of itemSpacing.
        val startMargin = if (position == 0) {
            edgeMargin
        } else {
            itemSpacing / 2
        }
        val endMargin = if (position == lm.itemCount - 1) {
            edgeMargin
        } else {
            itemSpacing / 2
        }

        // Top and bottom both get crossEdgeMargin, since a horizontal list has no neighbours on
        // the cross axis.
        val margin = buildHorizontalLinearMargin(
            parent,
            position,
            startMargin,
            crossEdgeMargin,
            endMargin,
            crossEdgeMargin
        )
        applyMargins(outRect, view, margin.left, margin.top, margin.right, margin.bottom)
    }

    /**
     * Same default as buildHorizontalGridMargin: floats are truncated toward zero.
     */
    open fun buildHorizontalLinearMargin(
        parent: RecyclerView,
        position: Int,
        startMargin: Float,
        topMargin: Float,
        endMargin: Float,
        bottomMargin: Float
    ): ItemMargin {
        return ItemMargin(
            startMargin.toInt(),
            topMargin.toInt(),
            endMargin.toInt(),
            bottomMargin.toInt(),
        )
    }

    private fun applyGridOffsetsVertical(
        parent: RecyclerView,
        position: Int,
        outRect: Rect,
        view: View,
        lm: GridLayoutManager
    ) {
        val firstRowEnd = findFirstRowEnd(lm)
        val lastRowStart = findLastRowStart(lm)
        val spanCount = lm.spanCount
        val spanIndex = lm.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanSize = lm.spanSizeLookup.getSpanSize(position)

        // Example with spanCount 3, edgeMargin 12 and itemSpacing 6: starts are 12, 6, 0 and ends
        // are 0, 6, 12. Both outer edges are 12, each gap is 6, and every cell loses 12 in total,
        // so the widths stay equal.
        val startMargin =
            calculateStartOffset(spanCount, spanIndex, edgeMargin, itemSpacing)
        val topMargin = if (position <= firstRowEnd) {
            crossEdgeMargin
        } else {
            crossSpacing / 2
        }
        val endMargin =
            calculateEndOffset(spanCount, spanIndex, spanSize, edgeMargin, itemSpacing)
        val bottomMargin = if (position >= lastRowStart) {
            crossEdgeMargin
        } else {
            crossSpacing / 2
        }

        val margin = buildVerticalGridMargin(
            parent,
            view,
            position,
            spanCount,
            spanIndex,
            spanSize,
            startMargin,
            topMargin,
            endMargin,
            bottomMargin
        )
        applyMargins(outRect, view, margin.left, margin.top, margin.right, margin.bottom)
    }

    /**
     * Same default as the other hooks; it also receives the view itself.
     */
    open fun buildVerticalGridMargin(
        parent: RecyclerView,
        view: View,
        position: Int,
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
        startMargin: Float,
        topMargin: Float,
        endMargin: Float,
        bottomMargin: Float
    ): ItemMargin {
        return ItemMargin(
            startMargin.toInt(),
            topMargin.toInt(),
            endMargin.toInt(),
            bottomMargin.toInt(),
        )
    }

    private fun applyLinearOffsetsVertical(
        parent: RecyclerView,
        position: Int,
        outRect: Rect,
        view: View,
        lm: LinearLayoutManager
    ) {
        // A vertical list item spans the full width, so both sides take edgeMargin.
        val startMargin = edgeMargin
        val topMargin = if (position == 0) {
            crossEdgeMargin
        } else {
            crossSpacing / 2
        }
        val endMargin = edgeMargin
        val bottomMargin = if (position == lm.itemCount - 1) {
            crossEdgeMargin
        } else {
            crossSpacing / 2
        }

        val margin = buildVerticalLinearMargin(
            parent,
            position,
            startMargin,
            topMargin,
            endMargin,
            bottomMargin
        )
        applyMargins(outRect, view, margin.left, margin.top, margin.right, margin.bottom)
    }

    /**
     * Same default as the other hooks: floats are truncated toward zero.
     */
    open fun buildVerticalLinearMargin(
        parent: RecyclerView,
        position: Int,
        startMargin: Float,
        topMargin: Float,
        endMargin: Float,
        bottomMargin: Float
    ): ItemMargin {
        return ItemMargin(
            startMargin.toInt(),
            topMargin.toInt(),
            endMargin.toInt(),
            bottomMargin.toInt(),
        )
    }

    /**
     * The arguments become marginStart and marginEnd, so on right-to-left layouts ItemMargin.left
     * ends up on the right. Views whose params are not MarginLayoutParams get nothing.
     */
    open fun applyMargins(
        outRect: Rect,
        view: View,
        marginStart: Int,
        topMargin: Int,
        marginEnd: Int,
        bottomMargin: Int
    ) {
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // The params are reassigned only when a value differs. Setting layoutParams requests a
            // new layout, and getItemOffsets runs during layout, so unconditional assignment would
            // keep asking for another pass.
            if (layoutParams.marginStart != marginStart
                || layoutParams.topMargin != topMargin
                || layoutParams.marginEnd != marginEnd
                || layoutParams.bottomMargin != bottomMargin
            ) {
                layoutParams.marginStart = marginStart
                layoutParams.topMargin = topMargin
                layoutParams.marginEnd = marginEnd
                layoutParams.bottomMargin = bottomMargin
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * Position of the last item in the first row, found by adding span sizes until they reach
     * spanCount; an item that would overshoot starts the next row. With no items it returns -1.
     * If the sizes never reach spanCount, for example with fewer items than spans, it returns the
     * last position.
     */
    protected fun findFirstRowEnd(lm: GridLayoutManager): Int {
        val lastPosition = lm.itemCount - 1
        var spanCount = 0
        if (lastPosition < 0) {
            return lastPosition
        }
        for (i in 0..lastPosition) {
            spanCount += lm.spanSizeLookup.getSpanSize(i)
            // Example with spanCount 3 and span sizes 2, 2: the sum goes 2, then 4, which is over
            // 3, so the method returns 0.
            if (spanCount > lm.spanCount) {
                return i - 1
            }
            if (spanCount == lm.spanCount) {
                return i
            }
        }
        return lastPosition
    }

    /**
     * Walks backward to the highest position whose span index is 0, which is where the last row
     * starts. With zero or one item it returns 0.
     */
    protected fun findLastRowStart(lm: GridLayoutManager): Int {
        val lastPosition = lm.itemCount - 1
        if (lastPosition <= 0) {
            return 0
        }
        for (position in lastPosition downTo 0) {
            if (lm.spanSizeLookup.getSpanIndex(position, lm.spanCount) == 0) {
                return position
            }
        }
        return lastPosition
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first. Any
        // other layout manager gets no margins.
        val layoutManager = parent.layoutManager
        val position = parent.getChildAdapterPosition(view)
        // A negative position, such as NO_POSITION for a view no longer bound to the adapter, is
        // skipped.
        if (position < 0) {
            return
        }
        if (layoutManager is GridLayoutManager) {
            if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                applyGridOffsetsHorizontal(parent, position, outRect, view, layoutManager)
            } else {
                applyGridOffsetsVertical(parent, position, outRect, view, layoutManager)
            }
        } else if (layoutManager is LinearLayoutManager) {
            if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                applyLinearOffsetsHorizontal(parent, position, outRect, view, layoutManager)
            } else {
                applyLinearOffsetsVertical(parent, position, outRect, view, layoutManager)
            }
        }
    }

    protected fun calculateStartOffset(
        spanCount: Int,
        spanIndex: Int,
        mEdge: Float,
        mSpan: Float
    ): Float {
        // start = mSpan·i/n + mEdge·(n−2i)/n, for span count n and span index i. The first span
        // gets the whole mEdge; each later span trades mEdge for mSpan.
        val xFactor = spanCount - spanIndex * 2
        return (spanIndex.toFloat() * 1.0f / spanCount * mSpan
                + xFactor.toFloat() * 1.0f / spanCount * mEdge)

        //矩阵偏移公式
        // left = itemSpacing * index / spanCount + (spanCount - 2 * index) * edgeMargin / spanCount
    }

    protected fun calculateEndOffset(
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
        mEdge: Float,
        mSpan: Float
    ): Float {
        // For span size 1, start(i)+end(i) is always (n−1)/n·mSpan + 2/n·mEdge, and
        // end(i)+start(i+1) is exactly mSpan. This keeps cells equal and gaps uniform.
        return ((spanCount - spanIndex - spanSize) * 1.0f / spanCount * mSpan
                - (spanCount - spanIndex * 2 - spanSize * 2) * 1.0f / spanCount * mEdge)
    }

    /**
     * Protected read access for subclasses, since the constructor properties are private.
     */
    protected fun getCrossSpacing(): Float {
        return crossSpacing
    }

    protected fun getCrossEdgeMargin(): Float {
        return crossEdgeMargin
    }
}
